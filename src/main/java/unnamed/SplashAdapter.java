package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

/**
 * 开屏广告 Adapter
 */
public interface SplashAdapter {

    /**
     * 开屏广告加载广告
     *
     * @param activity       Context
     * @param container      广告容器
     * @param position       广告位信息
     * @param splashListener 监听
     */
    void loadAndShow(Activity activity, ViewGroup container, AdPosition position, OnAuSplashAdListener splashListener);
}
