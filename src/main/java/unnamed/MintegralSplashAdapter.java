/*
 * Shows a Mintegral splash ad in the caller's container and turns the SDK's show events into
 * OnAuSplashAdListener callbacks and ad reports. loadAndShow builds a handler from the position's
 * placementId and positionId. It then sets a load timeout, a logo view and both listeners before
 * calling loadAndShow on the handler, so every listener is in place before any event can arrive.
 * Load outcomes are only logged, and the caller hears of failure through onShowFailed.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.mintegral.msdk.out.MTGSplashHandler;
import com.mintegral.msdk.out.MTGSplashLoadListener;
import com.mintegral.msdk.out.MTGSplashShowListener;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

/**
 * Mintegral 开屏广告
 */
public class MintegralSplashAdapter implements SplashAdapter {
    private static final String TAG = "MintegralSplashAdapter";

    /**
     * Replaced on each loadAndShow call; the field keeps the handler referenced after the method
     * returns.
     */
    private MTGSplashHandler splashHandler;

    @Override
    public void loadAndShow(Activity activity, final ViewGroup container, final AdPosition position, final OnAuSplashAdListener listener) {

        splashHandler = new MTGSplashHandler(position.placementId, position.positionId);


        //设置开屏广告的最大超时时间
        splashHandler.setLoadTimeOut(30L);


        //透出logo
        Button button = new Button(activity);
        button.setText("Mintegral");
        // The logo is a plain button labelled with the platform name, passed with a 100 by 100
        // size.
        splashHandler.setLogoView(button, 100, 100);


        //监听广告加载事件
        splashHandler.setSplashLoadListener(new MTGSplashLoadListener() {
            @Override
            public void onLoadSuccessed(int cost) {
                AdLog.logInfo(TAG, "onLoadSuccessed" + cost);
            }

            @Override
            public void onLoadFailed(String msg, int cost) {
                AdLog.logInfo(TAG, "onLoadFailed" + msg + cost);
            }
        });

        //设置广告相关事件监听 展示/关闭/跳过/点击
        splashHandler.setSplashShowListener(new MTGSplashShowListener() {
            @Override
            public void onShowSuccessed() {
                // Show and click are reported with or without a listener.
                AdEventReporter.reportShow(position, "2");
                if (Preconditions.isNotNull(listener)) {
                    listener.onSplashExposure();
                }
            }

            @Override
            public void onShowFailed(String errorMsg) {
                if (Preconditions.isNotNull(listener)) {
                    // The SDK message is wrapped under the "Splash" label with no error code.
                    listener.onSplashLoadFailed(ErrorFactory.create("Splash", errorMsg));
                }
            }

            @Override
            public void onAdClicked() {
                AdEventReporter.reportClick(position, "2");
                if (Preconditions.isNotNull(listener)) {
                    listener.onSplashClicked();
                }
            }

            @Override
            public void onDismiss(int dismissType) {
                // dismissType is ignored, so every kind of dismissal reaches the caller as the
                // same onSplashDismissed.
                if (Preconditions.isNotNull(listener)) {
                    listener.onSplashDismissed();
                }
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                AdLog.logInfo(TAG, "====================onAdTick" + millisUntilFinished);
            }
        });

        // 广告 加载+展示
        splashHandler.loadAndShow(container);
    }
}
