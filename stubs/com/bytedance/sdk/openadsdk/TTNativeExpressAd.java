package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the TouTiao (Pangle) ad SDK's express ad: render hands its view on, and the view
 * reports its show once attached to a window.
 */
public class TTNativeExpressAd {
    private final TextView view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context) {
        view = new TextView(context);
        view.setText("TouTiao native ad");
        view.setBackgroundColor(Color.rgb(100, 181, 246));
        view.setOnClickListener(v -> listener.onAdClicked(v, 2));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(v, 2);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Reports a size of 0 by 0, whereas the SDK passes the rendered ad's width and height.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(view, 0, 0));
    }

    /** 2: opens in a browser, not a download ad (4). */
    public int getInteractionType() {
        // Fixed here, whereas the SDK returns the type of the ad it served.
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }
}
