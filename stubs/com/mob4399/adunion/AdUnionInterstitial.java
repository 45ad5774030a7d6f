/*
 * The constructor posts the load result to the main thread, and show does nothing until that
 * result marks it loaded; each load serves one show, after which show does nothing again.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/**
 * Stand-in for the ad SDK's interstitial, whose internals the project does not hold: creating it
 * loads an ad, which fails for an empty code; show puts a full-screen ad with a "Close" button
 * over the Activity, and that button closes it.
 */
public class AdUnionInterstitial {
    private final Activity activity;
    private final OnAuInterstitialAdListener listener;
    private boolean loaded;

    public AdUnionInterstitial(Activity activity, final String code, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(code)) {
                listener.onInterstitialLoadFailed("no ad for an empty code");
            } else {
                loaded = true;
                listener.onInterstitialLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final FrameLayout ad = new FrameLayout(activity);
        TextView content = new TextView(activity);
        content.setText("Interstitial ad");
        content.setBackgroundColor(Color.rgb(186, 104, 200));
        content.setOnClickListener(v -> listener.onInterstitialClicked());
        ad.addView(content);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            ((ViewGroup) ad.getParent()).removeView(ad);
            listener.onInterstitialClosed();
        });
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
