/*
 * Callbacks across a reward video's life, from load or failure through show and click to
 * completion and close.
 */
package com.mob4399.adunion.listener;

public interface OnAuRewardVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String message);

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdComplete();
}
