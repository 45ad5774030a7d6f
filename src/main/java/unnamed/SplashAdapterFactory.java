/*
 * Creates the splash adapter for a position by mapping its platformName to an adapter class name
 * and passing that, with the position's union key, to the inherited instantiate. The factory
 * itself is reached through a lazily created singleton.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏 SplashAdapter 工厂
 */
public class SplashAdapterFactory extends AdapterFactoryBase<SplashAdapter> {
    private static final String TAG = "SplashAdapterFactory";

    private SplashAdapterFactory() {
    }

    public static SplashAdapterFactory getInstance() {
        return SplashAdapterFactory.SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        public static final SplashAdapterFactory INSTANCE = new SplashAdapterFactory();
    }

    /**
     * 平台名称与适配器类的映射表
     */
    private static Map<String, String> platformClasses = new HashMap<>();

    static {
        platformClasses.put("1", QqSplashAdapter.class.getName());
        platformClasses.put("5", TouTiaoSplashAdapter.class.getName());
        platformClasses.put("3", MintegralSplashAdapter.class.getName());
    }

    public SplashAdapter createAdapter(AdPosition position) {
        SplashAdapter splashAdapter = null;
        try {
            // An unmapped platformName gives a null class name here. Any exception from
            // instantiate is logged and null is returned, so callers must handle a null adapter.
            String adapterClassName = platformClasses.get(position.platformName);
            splashAdapter = instantiate(position.getUnionKey(), adapterClassName, SplashAdapter.class);
            AdLog.logInfo(TAG, "splash ad instantiate success");
        } catch (Exception e) {
            AdLog.logDebug(TAG, "splash ad instantiate failed," + e.getMessage());
        }
        return splashAdapter;
    }
}
