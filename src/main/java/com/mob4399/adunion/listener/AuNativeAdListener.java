/*
 * Callbacks a native load reports to: the ad view or an error, then exposure, click and close.
 */
package com.mob4399.adunion.listener;

import android.view.View;

public interface AuNativeAdListener {
    void onNativeAdLoaded(View adView);

    void onNativeAdError(String errorMessage);

    void onNativeAdExposure();

    void onNativeAdClicked();

    void onNativeAdClosed();
}
