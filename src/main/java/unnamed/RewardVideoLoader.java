/*
 * Loads a reward video by trying platform positions in turn until one loads or the retry limit is
 * reached, then shows it on the adapter that was created last. load wraps the app listener in a
 * fresh RewardVideoCallback and picks the first position. loadPlatform creates that platform's
 * adapter and gives it a listener that updates the retry state inherited from AdLoaderBase before
 * forwarding events.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

import java.lang.ref.WeakReference;

/**
 * 激励广告加载
 */
public class RewardVideoLoader extends AdLoaderBase {

    private static final String TAG = "RewardVideoLoader";

    /**
     * Weak, so the loader does not keep the Activity reachable; a cleared reference makes
     * loadPlatform fail.
     */
    private WeakReference<Activity> activityRef;

    protected RewardVideoAdapter adapter;

    private RewardVideoCallback rewardListener;

    private AdPosition position;

    public RewardVideoLoader(AdPositionMeta positionMeta) {
        super(positionMeta);
    }


    public void load(Activity activity, OnAuRewardVideoAdListener rewardListener) {
        activityRef = new WeakReference<>(activity);
        // The field and the parameter share a name: the field is the wrapper, and the parameter is
        // the app listener placed inside it.
        this.rewardListener = new RewardVideoCallback();
        this.rewardListener.setListener(rewardListener);
        if (positionMeta == null) {
            this.rewardListener.onVideoAdFailed("Can not load ad,please check the posId is correct");
            return;
        }
        if (findNextPosition()) {
            loadPlatform(currentPosition);
        } else {
            this.rewardListener.onVideoAdFailed("Not found the target ad platform");
        }
    }

    @Override
    protected void loadPlatform(final AdPosition position) {
        // Set first so every later report and failure from the wrapper carries this attempt's
        // position.
        rewardListener.setPosition(position);
        this.position = position;
        adapter = RewardVideoAdapterFactory.getInstance().createAdapter(position);
        if (adapter == null) {
            rewardListener.onVideoAdFailed(ErrorFactory.createMissingPlatform(position.platformName));
            return;
        }

        // The request is reported once an adapter exists and before the Activity check, so an
        // attempt that fails on a cleared Activity is still counted.
        AdEventReporter.reportRequest(position, "5");

        if (activityRef == null || activityRef.get() == null) {
            rewardListener.onVideoAdFailed("The parameter cannot be null");
            return;
        }
        Activity activity = activityRef.get();
        adapter.load(activity, position, new OnAuRewardVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                markLoaded();
                rewardListener.onVideoAdLoaded();
                // A success clears the count so a later load starts with full retries.
                retryCount = 0;
                AdStatLogger.logLoadSuccess(TAG, position);
            }

            @Override
            public void onVideoAdShow() {
                rewardListener.onVideoAdShow();
            }

            @Override
            public void onVideoAdFailed(String message) {
                releaseCurrent();
                retryCount++;
                AdStatLogger.logLoadFailure(TAG, retryCount, currentPosition, position, message);
                // 判断有没有二次机会,有就尝试下个广告位加载,没有就上报错误
                if (retryCount >= maxRetry) {
                    // With maxRetry 2, the first failure moves on through tryNextPosition without
                    // telling the app. The second failure forwards this message and resets the
                    // count to 0.
                    rewardListener.onVideoAdFailed(message);
                    retryCount = 0;
                    return;
                }
                tryNextPosition();
            }

            @Override
            public void onVideoAdClicked() {
                rewardListener.onVideoAdClicked();
            }

            @Override
            public void onVideoAdClosed() {
                releaseCurrent();
                rewardListener.onVideoAdClosed();
            }

            @Override
            public void onVideoAdComplete() {
                rewardListener.onVideoAdComplete();
            }
        });
    }

    /**
     * Shows on the adapter of the last platform tried. adapter stays null before any load and when
     * the factory found no adapter; before any load there is no listener to tell either.
     */
    public void show(Activity activity) {
        if (adapter != null) {
            adapter.show(activity, position);
        } else if (rewardListener != null) {
            rewardListener.onVideoAdFailed("AD not ready now!");
        }
    }
}
