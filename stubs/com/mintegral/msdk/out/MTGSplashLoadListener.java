package com.mintegral.msdk.out;

/** Stand-in for the Mintegral ad SDK's splash load listener. */
public interface MTGSplashLoadListener {
    void onLoadSuccessed(int cost);

    void onLoadFailed(String msg, int cost);
}
