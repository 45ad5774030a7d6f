/*
 * Relays reward video events to an app listener: it logs each one, reports show, fail, click and
 * close when reportEnabled is set, and posts the listener call through ThreadUtils. Adapters and
 * the loader call its methods in place of the app listener. Its rewarded flag links
 * onVideoAdComplete to the next onVideoAdClosed, so a close after a finished video is not
 * reported.
 */
package unnamed;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 激励视频广告回调监听
 */
public class RewardVideoCallback extends AbstractAdWrapper implements OnAuRewardVideoAdListener {
    /**
     * Set by onVideoAdComplete and cleared by every onVideoAdClosed, so it spans one ad from
     * completion to close. For example, complete then close sends no close report, while close
     * alone sends one when reporting is on.
     */
    protected AtomicBoolean rewarded = new AtomicBoolean(false);

    private OnAuRewardVideoAdListener listener;

    public RewardVideoCallback() {
        super();
    }

    public RewardVideoCallback(boolean reportEnabled) {
        super(reportEnabled);
    }

    /**
     * The posted runnables read this field when they run, not when the event arrives, so a null
     * listener drops the call and a listener set in between receives it.
     */
    public void setListener(OnAuRewardVideoAdListener target) {
        this.listener = target;
    }

    @Override
    public void onVideoAdLoaded() {
        AdLog.logInfo("au4399-reward-video", "video ad loaded");
        // Loaded is neither reported nor tied to the flag; it only logs and forwards.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdLoaded();
                }
            }
        });
    }

    @Override
    public void onVideoAdShow() {
        AdLog.logInfo("au4399-reward-video", "video ad show");
        if (reportEnabled) {
            AdEventReporter.reportShow(position, "5");
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdShow();
                }
            }
        });
    }

    @Override
    public void onVideoAdFailed(final String message) {
        AdLog.logInfo("au4399-reward-video", message);
        if (reportEnabled) {
            AdEventReporter.reportFail(position, "5");
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdFailed(message);
                }
            }
        });
    }

    @Override
    public void onVideoAdClicked() {
        AdLog.logInfo("au4399-reward-video", "video ad clicked");
        if (reportEnabled) {
            AdEventReporter.reportClick(position, "5");
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdClicked();
                }
            }
        });
    }

    @Override
    public void onVideoAdClosed() {
        AdLog.logInfo("au4399-reward-video", "video ad closed");
        if (!rewarded.get() && reportEnabled) {
            AdEventReporter.reportClose(position, "5");
        }
        // Reset after the check so the next ad starts unrewarded.
        rewarded.set(false);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdClosed();
                }
            }
        });
    }

    @Override
    public void onVideoAdComplete() {
        AdLog.logInfo("au4399-reward-video", "video ad complete");
        rewarded.set(true);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdComplete();
                }
            }
        });
    }
}
