package cn.m4399.ad.api;

/** Stand-in for the 4399 ad SDK's loader type and its listener. */
public interface AdLoader {
    interface Listener {
        void onAdLoaded(Advert advert);

        void onAdLoadFailed(String reason);
    }
}
