/*
 * Relays native ad events to the app's listener: each is logged, then delivered from a task posted
 * through ThreadUtils rather than on the calling thread. The listener field is read when each task
 * runs, so a null listener at that point drops the event. NativeAdLoader creates one per load and
 * sets its position, inherited from AbstractAdWrapper, before each platform load.
 */
package unnamed;

import android.view.View;

import com.mob4399.adunion.listener.AuNativeAdListener;

public class NativeAdCallbackDispatcher extends AbstractAdWrapper implements AuNativeAdListener {
    /**
     * May stay null, and every relay checks it before calling.
     */
    private AuNativeAdListener listener;
    public void setListener(AuNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNativeAdLoaded(final View nativeView) {
        AdLog.logInfo("au4399-native","native ad loaded");
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener !=  null){
                    listener.onNativeAdLoaded(nativeView);
                }
            }
        });
    }

    @Override
    public void onNativeAdError(final String error) {
        // The error text itself is logged at info level.
        AdLog.logInfo("au4399-native",error);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener !=  null){
                    listener.onNativeAdError(error);
                }
            }
        });
    }

    @Override
    public void onNativeAdExposure() {
        AdLog.logInfo("au4399-native","native ad exposure");
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener !=  null){
                    listener.onNativeAdExposure();
                }
            }
        });
    }
    
    @Override
    public void onNativeAdClicked() {
        AdLog.logInfo("au4399-native","native ad click");
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener !=  null){
                    listener.onNativeAdClicked();
                }
            }
        });
    }
    @Override
    public void onNativeAdClosed() {
        AdLog.logInfo("au4399-native","native ad close");
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener !=  null){
                    listener.onNativeAdClosed();
                }
            }
        });
    }

}
