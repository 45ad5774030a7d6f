/*
 * Adapts the com.qq.e RewardVideoAD to RewardVideoAdapter and forwards its listener events to the
 * inherited helper. load records the app listener and position on the helper and reports a failure
 * if the library class is absent. Otherwise it clears adLoaded, creates the ad object on first use
 * and requests an ad. onADLoad sets adLoaded. show plays only when that flag is set, the ad has
 * not been shown and it has not expired, and each failed check reaches the helper as an error
 * rather than an exception.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.PlatformData;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardVideoAd extends BaseRewardVideoAdapter implements RewardVideoADListener {

    private RewardVideoAD rewardVideoAd;
    private boolean adLoaded;//广告是否已加载，加载后才可以播放
    private AdPosition position;
    public GdtRewardVideoAd() {
        super();
    }
    @Override
    public void load(Activity activity, AdPosition position, OnAuRewardVideoAdListener listener) {
        helper.setListener(listener);
        helper.setPosition(position);
        // Kept here for the request report made after the ad closes.
        this.position = position;
        if (ClassChecker.isClassMissing("com.qq.e.ads.rewardvideo.RewardVideoAD")) {
            helper.onVideoAdFailed(ErrorFactory.create("Reward Video", ErrorFactory.classMissingMessage("com.qq.e.ads.rewardvideo.RewardVideoAD")));
            return;
        } else {
            // Cleared before each request, so show refuses until onADLoad fires for this request.
            adLoaded = false;
            PlatformData platformData = AdConfigManager.getPlatformData(position.platformName);
            // Created only once, so later loads reuse the activity, app id and position id from
            // the first call, even if a different position is passed.
            if (rewardVideoAd == null) {
                rewardVideoAd = new RewardVideoAD(activity, platformData.appId, position.positionId, this);
            }
            loadAd();
        }
    }
    @Override
    public void show(Activity activity, AdPosition position) {
        // The checks run in order: not loaded gives not ready, already shown gives only once, and
        // expired gives expired.
        if (rewardVideoAd != null && adLoaded) {
            if (!rewardVideoAd.hasShown()) {
                if (isAdValid()) {
                    rewardVideoAd.showAD();
                } else {
                    this.helper.onVideoAdFailed(ErrorFactory.create("Reward Video", "AD has expired"));
                }
            } else {
                this.helper.onVideoAdFailed(ErrorFactory.create("Reward Video", "AD can only be displayed once!"));
            }
        } else {
            this.helper.onVideoAdFailed(ErrorFactory.create("Reward Video", "AD not ready now!"));
        }
    }

    private boolean isAdValid() {
        // Treats the ad as expired one second early. For example, with an expire timestamp of
        // 60000 and elapsedRealtime at 59500, 59500 < 59000 is false, so show reports expiry.
        return null != rewardVideoAd && SystemClock.elapsedRealtime() < rewardVideoAd.getExpireTimestamp() - 1000;
    }

    private void loadAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.loadAD();
        }
    }

    @Override
    public void onADLoad() {
        adLoaded = true;
    }

    @Override
    public void onVideoCached() {
        // The app hears of a loaded ad only once the video is cached, not at onADLoad.
        helper.onVideoAdLoaded();
    }

    @Override
    public void onADShow() {
        //NOT USED
    }

    @Override
    public void onADExpose() {
        helper.onVideoAdShow();
    }

    @Override
    public void onReward() {
        helper.onVideoAdComplete();
    }

    @Override
    public void onADClick() {
        helper.onVideoAdClicked();
    }

    @Override
    public void onVideoComplete() {
        //NOT USED
    }

    @Override
    public void onADClose() {
        helper.onVideoAdClosed();
        // show() refuses until the next ad has loaded. After close, the next ad is requested in a
        // posted task and the request is reported.
        adLoaded = false;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null) {
                    rewardVideoAd.loadAD();
                    AdEventReporter.reportRequest(position, "5");
                }
            }
        });

    }

    @Override
    public void onError(AdError error) {
        if (error != null) {
            helper.onVideoAdFailed(ErrorFactory.create("Reward Video", error.getErrorCode(), error.getErrorMsg()));
        } else {
            helper.onVideoAdFailed("no ad filling");
        }
    }
}
