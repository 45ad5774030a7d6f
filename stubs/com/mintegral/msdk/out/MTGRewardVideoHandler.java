package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Mintegral ad SDK's reward video, an ad service that is not rebuilt here: a load
 * fills unless the unit id is empty, and a loaded video shown plays through (show, completion,
 * close); shown unloaded, it fails.
 */
public class MTGRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean loaded;

    public MTGRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onVideoLoadFail("no ad for an empty unit id");
                return;
            }
            loaded = true;
            listener.onLoadSuccess(placementId, unitId);
            listener.onVideoLoadSuccess(placementId, unitId);
        });
    }

    public void show(String rewardId) {
        final boolean playable = loaded;
        loaded = false;
        handler.post(() -> {
            if (!playable) {
                listener.onShowFail("no video loaded");
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete(placementId, unitId);
            listener.onAdClose(true, placementId, 1f);
        });
    }
}
