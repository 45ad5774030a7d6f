/*
 * Maps platform names to native adapter classes and hands out one cached adapter per platform
 * unit, through a singleton.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

import java.util.HashMap;
import java.util.Map;

public class NativeAdapterFactory extends AdapterFactoryBase<NativeAdapter> {
    private static final String TAG = "NativeAdapterFactory";
    /**
     * Only platforms "3" and "5" have adapters.
     */
    private static Map<String, String> adapterClassNames = new HashMap<>();

    static {
        adapterClassNames.put("3", MintegralNativeAd.class.getName());
        adapterClassNames.put("5", TouTiaoNativeAd.class.getName());
    }

    private NativeAdapterFactory() {
    }

    public static NativeAdapterFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null for a platform with no adapter.
     */
    public NativeAdapter createAdapter(AdPosition position) {
        NativeAdapter nativeAd = null;
        try {
            // An unmapped platform gives a null class name, so instantiate throws, the failure is
            // logged and null is returned.
            String className = adapterClassNames.get(position.platformName);
            nativeAd = instantiate(position.getUnionKey(), className, NativeAdapter.class);
            AdLog.logInfo(TAG, "native ad instantiate success");
        } catch (Exception e) {
            AdLog.logDebug(TAG, "native ad instantiate failed," + e.getMessage());
        }
        return nativeAd;
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance at that point.
     */
    static class SingletonHolder {
        public static final NativeAdapterFactory INSTANCE = new NativeAdapterFactory();
    }
}
