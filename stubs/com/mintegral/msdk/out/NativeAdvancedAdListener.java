package com.mintegral.msdk.out;

/** Stand-in for the Mintegral ad SDK's native ad listener. */
public interface NativeAdvancedAdListener {
    void closeFullScreen();

    void onLoadFailed(String msg);

    void onLoadSuccessed();

    void onLogImpression();

    void onClick();

    void onLeaveApp();

    void showFullScreen();

    void onClose();
}
