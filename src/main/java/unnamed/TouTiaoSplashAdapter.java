/*
 * Loads a TouTiao splash ad and shows it by putting the SDK's splash view into the caller's
 * container. It reports shows and clicks and passes events to OnAuSplashAdListener. loadAndShow
 * stores the listener, checks that the SDK classes exist and creates a TTAdNative before
 * loadSplash sends the request. Timeout, skip and end of countdown all reach the caller as
 * onSplashDismissed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class TouTiaoSplashAdapter implements SplashAdapter {

    private TTAdNative adNative = null;
    /**
     * Replaced on every loadAndShow. Callbacks read this field rather than the parameter, so
     * events from an earlier request go to whichever listener was set last.
     */
    private OnAuSplashAdListener listener;

    @Override
    public void loadAndShow(final Activity activity, final ViewGroup container, final AdPosition position, final OnAuSplashAdListener listener) {
        this.listener = listener;

        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdManager")) {
            if (Preconditions.isNotNull(listener)) {
                listener.onSplashLoadFailed(ErrorFactory.create("Splash", ErrorFactory.classMissingMessage("com.bytedance.sdk.openadsdk.TTAdManager")));
            }
            return;
        }
        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdNative")) {
            if (Preconditions.isNotNull(listener)) {
                listener.onSplashLoadFailed(ErrorFactory.create("Splash", ErrorFactory.classMissingMessage("com.bytedance.sdk.openadsdk.TTAdNative")));
            }
            return;
        }

        // Created only after both class checks pass, since touching TTAdSdk without the SDK would
        // throw a class loading error.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        loadSplash(container, position);


    }

    /**
     * Builds an AdSlot from the position's positionId and requests the ad, passing 3000 as the
     * timeout argument of loadSplashAd. The callbacks capture container and position for the view
     * and for reports.
     */
    private void loadSplash(final ViewGroup container, final AdPosition position) {

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {

                if (Preconditions.isNotNull(listener)) {
                    listener.onSplashLoadFailed(ErrorFactory.create("Splash", code, message));
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                if (Preconditions.isNotNull(listener)) {
                    // A timeout is passed on as a dismissal, so onSplashLoadFailed is not called
                    // for it.
                    listener.onSplashDismissed();
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Only a non-null ad touches the container, which is cleared before the splash
                // view is added so that view ends up as its only child. A null ad returns without
                // any listener call.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View splashView = ad.getSplashView();
                //清空容器
                container.removeAllViews();
                //把splashView 添加到container中
                container.addView(splashView);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks and shows are reported with or without a listener.
                        AdEventReporter.reportClick(position, "2");
                        if (Preconditions.isNotNull(listener)) {
                            listener.onSplashClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdEventReporter.reportShow(position, "2");
                        if (Preconditions.isNotNull(listener)) {
                            listener.onSplashExposure();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and countdown end both map to the same onSplashDismissed callback.
                        if (Preconditions.isNotNull(listener)) {
                            listener.onSplashDismissed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (Preconditions.isNotNull(listener)) {
                            listener.onSplashDismissed();
                        }
                    }
                });
            }
        }, 3000);

    }
}
