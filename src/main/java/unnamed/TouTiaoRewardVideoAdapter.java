/*
 * Loads and shows TouTiao reward videos through the bytedance openadsdk and sends ad events
 * through the inherited helper. load registers the app listener and position on helper, checks
 * that the SDK classes exist, creates a TTAdNative from the Activity and requests an ad. The
 * loaded ad is kept in rewardVideo until show plays it. Every close schedules a new request for
 * the same position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class TouTiaoRewardVideoAdapter extends BaseRewardVideoAdapter {


    private TTAdNative adNative = null;
    private TTRewardVideoAd rewardVideo;


    @Override
    @SuppressLint("WrongConstant")
    public void load(final Activity activity, final AdPosition position, OnAuRewardVideoAdListener listener) {

        // Set before the class checks, although failures from those checks go straight to listener
        // rather than through helper.
        helper.setListener(listener);
        helper.setPosition(position);

        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdManager")) {
            if (Preconditions.isNotNull(listener)) {
                listener.onVideoAdFailed(ErrorFactory.create("Reward Video", ErrorFactory.classMissingMessage("com.bytedance.sdk.openadsdk.TTAdManager")));
            }
            return;
        }
        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdNative")) {
            if (Preconditions.isNotNull(listener)) {
                listener.onVideoAdFailed(ErrorFactory.create("Reward Video", ErrorFactory.classMissingMessage("com.bytedance.sdk.openadsdk.TTAdNative")));
            }
            return;
        }

        // Assigned before loadSlot, which needs it; the later preload requests reuse this
        // instance.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);

        loadSlot(position);
    }

    private void loadSlot(final AdPosition position) {
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id
                .build();

        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's code and message both go into the error text.
                helper.onVideoAdFailed(ErrorFactory.create("Reward Video", code, message));
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                AdLog.logInfo("video", "onRewardVideoCached");
                // The loaded callback waits for the cached video, not just for
                // onRewardVideoAdLoad.
                helper.onVideoAdLoaded();
            }

            //视频广告素材加载到的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Kept for show(), which plays it once. Each load replaces it.
                rewardVideo = ad;
                //设置广告的交互回调监听
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        helper.onVideoAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        helper.onVideoAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        helper.onVideoAdClosed();
                        //广告关闭后，预加载下一个广告
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The preload reuses the position captured by this loadSlot call.
                                // It reports its own request because it does not go through
                                // RewardVideoLoader, which reported the first one.
                                loadSlot(position);
                                AdEventReporter.reportRequest(position, "5");
                            }
                        });
                    }

                    @Override
                    public void onVideoComplete() {
                        helper.onVideoAdComplete();
                    }

                    // Video errors and reward verification are not forwarded; completion reaches
                    // the caller only through onVideoComplete and helper.onVideoAdComplete.
                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean verified, int amount, String name) {
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip is passed on as a close, like onAdClose, but without the
                        // follow-up preload.
                        helper.onVideoAdClosed();
                    }
                });
            }
        });
    }

    @Override
    public void show(Activity activity, AdPosition position) {
        if (rewardVideo != null) {
            rewardVideo.showRewardVideoAd(activity);
            rewardVideo = null;
        } else {
            // Calling show() before an ad has loaded, or again before the next one has, fails
            // through the helper, so it is reported when reporting is enabled.
            helper.onVideoAdFailed(ErrorFactory.create("Reward Video", "AD not ready now!"));
        }
    }
}
