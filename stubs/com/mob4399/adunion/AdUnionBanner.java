package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * Stand-in for the ad SDK's banner, whose internals the project does not hold: each loadAd hands
 * a new banner view, with layout params, to the listener (if any), or fails for an empty code.
 * Codes that start with "gdt" are served by the QQ platform's UnifiedBannerView, the others by a
 * plain view.
 */
public class AdUnionBanner {
    private final Activity activity;
    private final String code;
    private final OnAuBannerAdListener listener;
    private boolean destroyed;

    public AdUnionBanner(Activity activity, String code, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.code = code;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                listener.onBannerFailed("no ad for an empty code");
                return;
            }
            TextView text = new TextView(activity);
            text.setText("Banner ad");
            text.setBackgroundColor(Color.rgb(255, 138, 101));
            View banner = text;
            if (code.startsWith("gdt")) {
                UnifiedBannerView view = new UnifiedBannerView(activity);
                view.addView(text);
                banner = view;
            }
            banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            banner.setOnClickListener(v -> listener.onBannerClicked());
            listener.onBannerLoaded(banner);
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
