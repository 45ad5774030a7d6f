/*
 * Loads a native ad for one position meta, trying platform positions in turn until one fills or
 * maxRetry errors have occurred. load stores the size and a weak reference to the activity,
 * creates a new dispatcher around the app's listener, and starts with the first position that
 * findNextPosition selects. loadPlatform gets an adapter from NativeAdapterFactory and reports the
 * request. It wraps the adapter's callbacks so that app-facing events pass through the dispatcher
 * and errors drive the retry count.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import java.lang.ref.WeakReference;

/**
 * load all ad platform native ad,and provide a proxy that get the platform ad listener.
 * <p>
 * 加载对应所有平台的原生广告实现，并提供一层监听代理，获取各平台广告监听回调
 */

public class NativeAdLoader extends AdLoaderBase {
    private static final String TAG = "NativeAdLoader";
    /**
     * Weak so the loader does not keep the activity alive; once it is collected, loadPlatform
     * reports a null parameter error instead of loading.
     */
    private WeakReference<Activity> activityRef;
    private NativeAdCallbackDispatcher listenerProxy;
    private NativeAdSize adSize;
    public NativeAdLoader(AdPositionMeta positionMeta) {
        super(positionMeta);
    }

    public void load(Activity activity, NativeAdSize adSize,AuNativeAdListener listener) {
        this.adSize = adSize;
        activityRef = new WeakReference<>(activity);
        // Replaced on every load. Adapter callbacks read this field when they fire, so a late
        // event from an earlier load reaches the newest dispatcher.
        listenerProxy = new NativeAdCallbackDispatcher();
        listenerProxy.setListener(listener);
        // A null meta is reported at once and no platform is tried.
        if(positionMeta == null ){
            listenerProxy.onNativeAdError("Can not load ad,please check the posId is correct");
            return;
        }
        if (findNextPosition()) {
            loadPlatform(currentPosition);
        } else {
            listenerProxy.onNativeAdError("Not found the target ad platform");
        }
    }

    @Override
    protected void loadPlatform(final AdPosition position){
        listenerProxy.setPosition(position);
        NativeAdapter nativeAd = NativeAdapterFactory.getInstance().createAdapter(position);
        Log.i(TAG, "load ad className =" + position + ", api =" + nativeAd);
        // A missing adapter goes straight to the app and does not count toward retryCount or try
        // another position.
        if (nativeAd == null) {
            listenerProxy.onNativeAdError(ErrorFactory.createMissingPlatform(position.platformName));
        }else {
            // The request is reported before the activity check, so it is counted even when that
            // check fails.
            AdEventReporter.reportRequest(position,"4");
            if (activityRef != null && activityRef.get() !=  null){
                nativeAd.load(activityRef.get(), position,adSize, new AuNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(View adView) {
                        listenerProxy.onNativeAdLoaded(adView);
                        // Reset on success so the next run of failures starts with the full
                        // budget.
                        retryCount = 0;
                        AdStatLogger.logLoadSuccess(TAG, position);
                    }

                    @Override
                    public void onNativeAdError(String error) {
                        // Each failure moves on with tryNextPosition until maxRetry failures
                        // have occurred. Then the last error goes to the app and the counter
                        // resets. For example, with maxRetry 3, two errors call tryNextPosition
                        // and the third is delivered.
                        retryCount++;
                        // NativeAdLoader.this.currentPosition is the loader's current field, while
                        // position is the one this adapter was loaded with. The two may differ.
                        AdStatLogger.logLoadFailure(TAG, retryCount, NativeAdLoader.this.currentPosition, position, error);
                        if (retryCount >= maxRetry) {
                            listenerProxy.onNativeAdError(error);
                            retryCount = 0;
                        } else {
                             tryNextPosition();
                        }
                    }

                    @Override
                    public void onNativeAdExposure() {
                        listenerProxy.onNativeAdExposure();
                    }
                    
                    @Override
                    public void onNativeAdClicked() {
                        listenerProxy.onNativeAdClicked();
                    }

                    @Override
                    public void onNativeAdClosed() {
                        listenerProxy.onNativeAdClosed();
                    }
                });
            } else {
                listenerProxy.onNativeAdError("The parameter cannot be null");
            }
        }
    }

    

}
