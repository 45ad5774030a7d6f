package com.mintegral.msdk.out;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Mintegral ad SDK's splash, an ad service that is not rebuilt here: it puts an
 * ad view into the container unless the unit id is empty, shows once the view is attached to a
 * window, and is dismissed after 5 seconds.
 */
public class MTGSplashHandler {
    private final String unitId;
    private MTGSplashLoadListener loadListener;
    private MTGSplashShowListener showListener;

    public MTGSplashHandler(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setLogoView(View logo, int width, int height) {
    }

    public void setSplashLoadListener(MTGSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MTGSplashShowListener listener) {
        showListener = listener;
    }

    public void loadAndShow(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                loadListener.onLoadFailed("no ad for an empty unit id", 0);
                showListener.onShowFailed("no ad for an empty unit id");
                return;
            }
            loadListener.onLoadSuccessed(0);
            final TextView view = new TextView(container.getContext());
            view.setText("Mintegral splash ad");
            view.setBackgroundColor(Color.rgb(129, 199, 132));
            view.setOnClickListener(v -> showListener.onAdClicked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    showListener.onShowSuccessed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            container.addView(view);
            // onAdTick is never called here, while the Mintegral SDK reports the splash countdown
            // through it; only this 5-second dismissal ends the ad.
            view.postDelayed(() -> {
                if (view.isAttachedToWindow()) {
                    showListener.onDismiss(1);
                }
            }, 5000);
        });
    }
}
