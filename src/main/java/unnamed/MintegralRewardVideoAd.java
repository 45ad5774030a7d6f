/*
 * Adapts Mintegral's MTGRewardVideoHandler to RewardVideoAdapter. load records the app listener
 * and position on the helper and reports a failure if the handler class is absent. Otherwise it
 * creates the handler on first use, attaches a new RewardVideoListener and requests an ad. The
 * listener maps video load, load and show failures, show, click, completion and close to the
 * helper. The earlier onLoadSuccess is not reported, so the app hears of a load only once the
 * video itself has loaded. After close the next ad is requested on a posted task.
 */
package unnamed;

import android.app.Activity;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class MintegralRewardVideoAd extends BaseRewardVideoAdapter implements RewardVideoAdapter {

    private MTGRewardVideoHandler rewardVideoHandler;

    public MintegralRewardVideoAd() {
        super();
    }

    @Override
    public void load(Activity activity, final AdPosition position, OnAuRewardVideoAdListener listener) {
        helper.setListener(listener);
        helper.setPosition(position);
        if (ClassChecker.isClassMissing("com.mintegral.msdk.out.MTGRewardVideoHandler")) {
            helper.onVideoAdFailed(ErrorFactory.create("Reward Video", ErrorFactory.classMissingMessage("com.mintegral.msdk.out.MTGRewardVideoHandler")));
        } else {
            if (rewardVideoHandler == null) {
                // Created only once, so later loads reuse the activity and ids from the first
                // call.
                rewardVideoHandler = new MTGRewardVideoHandler(activity,position.placementId,position.positionId);
            }

            // The listener is replaced on every load, and the position it reports on close is the
            // one from the latest load.
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onLoadSuccess(String placementId, String unitId) {
                    //NOT USED
                }
                @Override
                public void onVideoLoadSuccess(String placementId, String unitId) {
                    helper.onVideoAdLoaded();
                }
                @Override
                public void onVideoLoadFail(String msg) {
                    helper.onVideoAdFailed(ErrorFactory.create("Reward Video", msg));
                }

                @Override
                public void onAdShow() {
                    helper.onVideoAdShow();
                }

                @Override
                public void onShowFail(String msg) {
                    helper.onVideoAdFailed(ErrorFactory.create("Reward Video", msg));
                }

                @Override
                public void onVideoAdClicked(String placementId, String unitId) {
                    helper.onVideoAdClicked();
                }

                @Override
                public void onVideoComplete(String placementId, String unitId) {
                    helper.onVideoAdComplete();
                }

                @Override
                public void onEndcardShow(String placementId, String unitId) {
                    //NOT USED
                }

                @Override
                public void onAdClose(boolean isCompleteView, String placementId, float rewardAmout) {
                    helper.onVideoAdClosed();
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rewardVideoHandler != null) {
                                rewardVideoHandler.load();
                                AdEventReporter.reportRequest(position, "5");
                            }
                        }
                    });

                }
            });
            rewardVideoHandler.load();
        }

    }

    @Override
    public void show(Activity activity, AdPosition position) {
        // Checks the class again, since show can be called without a successful load.
        if(ClassChecker.isClassMissing("com.mintegral.msdk.out.MTGRewardVideoHandler")){
            helper.onVideoAdFailed(ErrorFactory.create("Reward Video", ErrorFactory.classMissingMessage("com.mintegral.msdk.out.MTGRewardVideoHandler")));
        } else if (Preconditions.isNotNull(rewardVideoHandler)) {
            // Only checks that the handler exists, not that a video has loaded, unlike the
            // adLoaded flag in the GDT adapter.
            rewardVideoHandler.show("1");
        }else {
            helper.onVideoAdFailed(ErrorFactory.create("Reward Video", "AD not ready now!"));
        }
    }
}
