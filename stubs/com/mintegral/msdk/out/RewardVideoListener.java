/*
 * Callbacks across one reward video's load, playback and close.
 */
package com.mintegral.msdk.out;

/** Stand-in for the Mintegral ad SDK's reward video listener. */
public interface RewardVideoListener {
    void onLoadSuccess(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String msg);

    void onAdShow();

    void onShowFail(String msg);

    void onVideoAdClicked(String placementId, String unitId);

    void onVideoComplete(String placementId, String unitId);

    void onEndcardShow(String placementId, String unitId);

    void onAdClose(boolean isCompleteView, String placementId, float rewardAmount);
}
