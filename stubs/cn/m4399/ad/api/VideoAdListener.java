package cn.m4399.ad.api;

/** Stand-in for the 4399 ad SDK's video listener: every event does nothing unless overridden. */
public abstract class VideoAdListener {
    public void onAdImpressed() {
    }

    public void onVideoPlayCompleted() {
    }

    public void onVideoPlayerCreated() {
    }

    public void onVideoPlayStart() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdError(String message) {
    }

    public void onAdHided(boolean manual) {
    }
}
