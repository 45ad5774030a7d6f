/*
 * Wraps the reward video singleton for one posId: the constructor starts the load, and isReady and
 * show later ask about and show that same posId.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

import unnamed.RewardVideoManager;

/**
 * Creating the instance starts loading the posId's reward video.
 */
public class AdUnionRewardVideo {
    /**
     * Kept so show uses the Activity given at construction.
     */
    private final Activity activity;
    private final String posId;

    public AdUnionRewardVideo(Activity activity, String posId, OnAuRewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        RewardVideoManager.getInstance().load(activity, posId, listener);
    }

    public boolean isReady() {
        return RewardVideoManager.getInstance().isReady(posId);
    }

    public void show() {
        RewardVideoManager.getInstance().show(activity, posId);
    }
}
