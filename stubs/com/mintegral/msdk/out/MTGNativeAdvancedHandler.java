/*
 * The constructor builds the ad's view at once, and load only posts a fill or a failure to the
 * main thread; the impression fires on the first attach, and all listener calls assume
 * setAdListener came first.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Stand-in for the Mintegral ad SDK's native ad, an ad service that is not rebuilt here: its view
 * group fills on load unless the unit id is empty, and reports an impression once attached to a
 * window.
 */
public class MTGNativeAdvancedHandler {
    private final String unitId;
    private final FrameLayout adView;
    private NativeAdvancedAdListener listener;

    public MTGNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.unitId = unitId;
        adView = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setText("Mintegral native ad");
        text.setBackgroundColor(Color.rgb(129, 199, 132));
        text.setOnClickListener(v -> listener.onClick());
        adView.addView(text);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onLogImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setNativeViewSize(int width, int height) {
        adView.setMinimumWidth(width);
        adView.setMinimumHeight(height);
    }

    public void setCloseButtonState(MTGMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void setViewElementStyle(JSONObject style) {
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed("no ad for an empty unit id");
            } else {
                listener.onLoadSuccessed();
            }
        });
    }

    public void onResume() {
    }
}
