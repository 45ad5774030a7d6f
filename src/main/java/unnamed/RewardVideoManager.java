/*
 * Singleton that keeps one RewardVideoLoader and the latest app listener per posId. load looks up
 * the position meta, creates the loader on first use and reuses it afterwards, and passes the
 * stored listener on. show and isReady delegate to that loader, and destroy drops both entries.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardVideoManager extends BaseAdManager {

    private Map<String, RewardVideoLoader> rewardVideoAds;
    private Map<String, OnAuRewardVideoAdListener> rewardListeners;

    private RewardVideoManager() {
        rewardVideoAds = new ConcurrentHashMap<>();
        rewardListeners = new HashMap<>();
    }

    public static RewardVideoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void load(Activity activity, String posId, OnAuRewardVideoAdListener rewardVideoAdListener) {
        // Stored before the meta check, so after a failed lookup show can still report not ready
        // to this listener.
        rewardListeners.put(posId, rewardVideoAdListener);
        AdPositionMeta meta = AdConfigManager.getPositionMeta("5", posId);
        if ( meta == null ){
            rewardVideoAdListener.onVideoAdFailed("Can not load ad,please check the posId is correct");
            return;
        }
        RewardVideoLoader rewardVideo = rewardVideoAds.get(posId);
        if (rewardVideo == null) {
            // The meta is bound only at creation; later loads for the same posId re-read it but
            // keep the first loader.
            rewardVideo = new RewardVideoLoader(meta);
            rewardVideoAds.put(posId, rewardVideo);
        }
        if (rewardVideo != null) {
            rewardVideo.load(activity, rewardListeners.get(posId));
        }
    }


    public void show(Activity activity, String posId) {
        RewardVideoLoader rewardVideo = rewardVideoAds.get(posId);
        if (rewardVideo != null) {
            rewardVideo.show(activity);
        } else {
            // With no loader and no stored listener, the call does nothing.
            OnAuRewardVideoAdListener listener = rewardListeners.get(posId);
            if (listener != null) {
                listener.onVideoAdFailed("AD not ready now!");
            }
        }
    }


    public boolean isReady(String posId) {
        RewardVideoLoader rewardVideo = rewardVideoAds.get(posId);
        if (rewardVideo != null) {
            return rewardVideo.isReady();
        } else {
            return false;
        }
    }


    public void destroy(String posId) {
        // A null posId is ignored, since ConcurrentHashMap.remove would throw on a null key.
        if (posId == null) {
            return;
        }
        if (rewardVideoAds != null) {
            rewardVideoAds.remove(posId);
        }
        if (rewardListeners != null) {
            rewardListeners.remove(posId);
        }
    }


    static class SingletonHolder {
        private static final RewardVideoManager INSTANCE = new RewardVideoManager();
    }

}
