package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the QQ (GDT) ad SDK's splash, an ad service that is not rebuilt here: it puts an
 * ad view into the container unless the position id is empty, presents once the view is attached
 * to a window, and is dismissed after 5 seconds.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        container.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4004, "no ad for an empty position id"));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + 5000);
            final TextView view = new TextView(activity);
            view.setText("GDT splash ad");
            view.setBackgroundColor(Color.rgb(255, 214, 102));
            view.setOnClickListener(v -> listener.onADClicked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onADPresent();
                    listener.onADExposure();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            container.addView(view);
            // onADTick is never called here, while the GDT SDK reports the splash countdown
            // through it; only this 5-second dismissal ends the ad.
            view.postDelayed(() -> {
                if (view.isAttachedToWindow()) {
                    listener.onADDismissed();
                }
            }, 5000);
        });
    }
}
