package com.mintegral.msdk.out;

/** Stand-in for the Mintegral ad SDK's splash show listener. */
public interface MTGSplashShowListener {
    void onShowSuccessed();

    void onShowFailed(String errorMsg);

    void onAdClicked();

    void onDismiss(int dismissType);

    void onAdTick(long millisUntilFinished);
}
