package cn.m4399.ad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;

/**
 * Stand-in for the 4399 ad SDK's reward video, an ad service that is not rebuilt here: a load
 * fills unless the unit id is empty, and a loaded video shown plays through (impression,
 * completion, dismiss); shown unloaded, it fails.
 */
public class VideoAdSingleton {
    private static final VideoAdSingleton instance = new VideoAdSingleton();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbsRewardedVideoAd.Prototype prototype;
    private AdLoader.Listener loadListener;
    private boolean loaded;

    public static VideoAdSingleton getInstance() {
        return instance;
    }

    public void initialize(AbsRewardedVideoAd.Prototype prototype, AdLoader.Listener listener) {
        this.prototype = prototype;
        this.loadListener = listener;
        load();
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(prototype.unitId)) {
                loadListener.onAdLoadFailed("no ad for an empty unit id");
                return;
            }
            loaded = true;
            loadListener.onAdLoaded(new Advert());
        });
    }

    public void show(Activity activity, final VideoAdListener listener) {
        final boolean playable = loaded;
        loaded = false;
        handler.post(() -> {
            if (!playable) {
                listener.onAdError("no video loaded");
                return;
            }
            listener.onAdImpressed();
            listener.onVideoPlayCompleted();
            listener.onAdDismissed();
        });
    }
}
