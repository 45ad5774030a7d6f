/*
 * Callbacks for a splash: shown, dismissed, failed to load or clicked.
 */
package com.mob4399.adunion.listener;

public interface OnAuSplashAdListener {
    void onSplashExposure();

    void onSplashDismissed();

    void onSplashLoadFailed(String message);

    void onSplashClicked();
}
