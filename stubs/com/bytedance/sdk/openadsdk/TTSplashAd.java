package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the TouTiao (Pangle) ad SDK's splash: its view shows once attached to a window and
 * its time is over after 5 seconds.
 */
public class TTSplashAd {
    private final TextView view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setText("TouTiao splash ad");
        view.setBackgroundColor(Color.rgb(100, 181, 246));
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                // Posted, as the listener is set after the view is added.
                v.post(() -> listener.onAdShow(v, 1));
                v.postDelayed(() -> {
                    if (v.isAttachedToWindow()) {
                        listener.onAdTimeOver();
                    }
                }, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
