/*
 * Adapts the cn.m4399 VideoAdSingleton to RewardVideoAdapter. load wires the app listener and
 * position into the helper and fails early when AdLoader is absent. It then initializes the
 * singleton with a rewarded video prototype for the position's unit id and a listener that reports
 * load success or failure. show plays the ad with a listener that maps impression, playback
 * completion, click, dismissal and errors to the helper. After dismissal another ad is requested
 * on a posted task and the request is reported.
 */
package unnamed;

import android.app.Activity;

import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;
import cn.m4399.ad.api.AdLoader;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.api.VideoAdListener;
import cn.m4399.ad.api.VideoAdSingleton;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class M4399RewardVideoAd extends BaseRewardVideoAdapter {

    /**
     * Null until load gets past the class check, and show treats null as not ready.
     */
    private VideoAdSingleton videoAdSingleton;

    @Override
    public void load(Activity activity, final AdPosition position, OnAuRewardVideoAdListener listener) {
        helper.setListener(listener);
        helper.setPosition(position);
        if (ClassChecker.isClassMissing("cn.m4399.ad.api.AdLoader")) {
            helper.onVideoAdFailed(ErrorFactory.create("Reward Video", ErrorFactory.classMissingMessage("cn.m4399.ad.api.AdLoader")));
            return;
        }
        videoAdSingleton = VideoAdSingleton.getInstance();

        AdLoader.Listener adListener = new AdLoader.Listener() {
            @Override
            public void onAdLoaded(Advert advert) {
                helper.onVideoAdLoaded();
            }

            @Override
            public void onAdLoadFailed(String reason) {
                helper.onVideoAdFailed(ErrorFactory.create("Reward Video", reason));
            }
        };
        // 第一个参数为AdPrototype的实现类，第二个参数为加载广告物料的监听器
        videoAdSingleton.initialize(new AbsRewardedVideoAd.Prototype()
                .withUnitId(position.positionId)
                .withRequest(new AdRequest()), adListener);

    }

    @Override
    public void show(Activity activity, final AdPosition position) {
        // Only tells whether load reached the singleton; whether an ad has finished loading is not
        // tracked here.
        if (videoAdSingleton == null) {
            helper.onVideoAdFailed(ErrorFactory.create("Reward Video", "AD not ready now!"));
            return;
        }
        // 播放广告，activity为当前Activity的实例
        videoAdSingleton.show(activity, new VideoAdListener() {
            @Override
            public void onAdImpressed() {
                super.onAdImpressed();
                helper.onVideoAdShow();
            }

            @Override
            public void onVideoPlayCompleted() {
                super.onVideoPlayCompleted();
                // End of playback is what this adapter reports as complete, where the GDT adapter
                // uses its reward event.
                helper.onVideoAdComplete();
            }

            @Override
            public void onVideoPlayerCreated() {
                super.onVideoPlayerCreated();

            }

            @Override
            public void onVideoPlayStart() {
                super.onVideoPlayStart();

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                helper.onVideoAdClicked();
            }

            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                helper.onVideoAdClosed();
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        videoAdSingleton.load();
                        // position here is the one passed to show, not to load, since this
                        // listener is built in show.
                        AdEventReporter.reportRequest(position, "5");
                    }
                });
            }

            @Override
            public void onAdError(String message) {
                super.onAdError(message);
                // Playback errors come through the same failure callback as load errors.
                helper.onVideoAdFailed(ErrorFactory.create("Reward Video", message));
            }

            @Override
            public void onAdHided(boolean manual) {
                super.onAdHided(manual);

            }
        });
    }

}
