/*
 * Keeps one SplashAdHandler and one listener per posId and starts splash loads through them, all
 * from a single lazily created instance. load resolves the position config, reuses or creates the
 * handler for that posId and hands it the stored listener. remove drops both entries, so the next
 * load builds a new handler.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开屏广告管理类
 */
public class SplashAdManager extends BaseAdManager {
    private Map<String, SplashAdHandler> splashAds = new ConcurrentHashMap<>();

    private Map<String, OnAuSplashAdListener> splashListeners = new HashMap<>();

    private SplashAdManager() {
    }


    public void load(Activity activity, ViewGroup container, String posId, OnAuSplashAdListener listener) {
        // Stored before the config check, so a posId without config still keeps its listener until
        // remove. listener must not be null, as the failure path calls it directly.
        splashListeners.put(posId, listener);
        AdPositionMeta positionMeta = AdConfigManager.getPositionMeta("2", posId);
        if (positionMeta == null) {
            listener.onSplashLoadFailed("Can not load ad,please check the posId is correct");
            return;
        }
        SplashAdHandler splashAdLoader = splashAds.get(posId);
        if (splashAdLoader == null) {
            splashAdLoader = new SplashAdHandler(positionMeta);
            splashAds.put(posId, splashAdLoader);
        }
        if (splashAdLoader != null) {
            splashAdLoader.load(activity, container, splashListeners.get(posId));
        }
    }

    public void remove(String posId) {
        // Returning early keeps null away from ConcurrentHashMap, whose remove throws on a null
        // key.
        if (posId == null) {
            return;
        }
        if (splashAds != null) {
            splashAds.remove(posId);
        }
        if (splashListeners != null) {
            splashListeners.remove(posId);
        }
    }

    private static class SingletonHolder {
        private static final SplashAdManager INSTANCE = new SplashAdManager();
    }

    public static SplashAdManager getInstance() {
        return SplashAdManager.SingletonHolder.INSTANCE;
    }

}
