/*
 * Singleton factory that maps a position's platformName to a reward video adapter class and builds
 * it with the inherited instantiate, passing the position's union key.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdapterFactory extends AdapterFactoryBase<RewardVideoAdapter> {
    private static final String TAG = "RewardVideoAdapterFactory";
    private static Map<String, String> adapterClassNames = new HashMap<>();

    static {
        // Keys are platformName values, and any other name yields a null class name for
        // instantiate.
        adapterClassNames.put("3", MintegralRewardVideoAd.class.getName());
        adapterClassNames.put("1", GdtRewardVideoAd.class.getName());
        adapterClassNames.put("4", M4399RewardVideoAd.class.getName());
        adapterClassNames.put("5", TouTiaoRewardVideoAdapter.class.getName());
    }

    private RewardVideoAdapterFactory() {
    }

    public static RewardVideoAdapterFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public RewardVideoAdapter createAdapter(AdPosition position) {
        RewardVideoAdapter videoAd = null;
        try {
            String videoAdClassName = adapterClassNames.get(position.platformName);
            videoAd = instantiate(position.getUnionKey(), videoAdClassName, RewardVideoAdapter.class);
            AdLog.logInfo(TAG, "reward video ad instantiate success");
        } catch (Exception e) {
            AdLog.logDebug(TAG, "reward video ad instantiate failed," + e.getMessage());
        }
        return videoAd;
    }

    static class SingletonHolder {
        public static final RewardVideoAdapterFactory INSTANCE = new RewardVideoAdapterFactory();
    }
}
