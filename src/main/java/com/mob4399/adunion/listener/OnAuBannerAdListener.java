/*
 * Callbacks for a banner: its loaded view or a failure, then clicks and close.
 */
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View adView);

    void onBannerFailed(String errMsg);

    void onBannerClicked();

    void onBannerClosed();
}
