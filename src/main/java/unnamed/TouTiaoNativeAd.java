/*
 * Loads one Bytedance express native ad through TTAdSdk and reports it to an AuNativeAdListener.
 * load stores the activity, listener and position, reports an error if either SDK class is absent,
 * creates a TTAdNative and requests an ad sized from the given NativeAdSize. When the ad arrives
 * it is bound to interaction and dislike listeners, and to a download listener for download ads,
 * then rendered. The app receives the rendered view only on render success, and a dislike choice
 * is reported as a close.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import java.util.List;

public class TouTiaoNativeAd implements NativeAdapter {

    private Activity activity;
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    private AuNativeAdListener listener;
    private AdPosition position;
    /**
     * Set when the ad arrives, just before render, so the render logs show milliseconds spent
     * rendering.
     */
    private long loadTime = 0;

    @Override
    public void load(Activity activity, AdPosition position, NativeAdSize size, AuNativeAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.position = position;
        if(ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdManager")){
            // Without a listener the failure is dropped silently.
            if(Preconditions.isNotNull(listener)){
                listener.onNativeAdError(ErrorFactory.create("Native", ErrorFactory.classMissingMessage("com.bytedance.sdk.openadsdk.TTAdManager")));
            }
            return;
        }

        if(ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdNative")){
            if(Preconditions.isNotNull(listener)){
                listener.onNativeAdError(ErrorFactory.create("Native", ErrorFactory.classMissingMessage("com.bytedance.sdk.openadsdk.TTAdNative")));
            }
            return;
        }
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // A new TTAdNative is made on every load, tied to that call's activity.
        adNative = ttAdManager.createAdNative(activity);
        loadExpressAd(position,size);
    }

    private void loadExpressAd(AdPosition position, NativeAdSize size) {
        // Width falls back to 350 unless positive, and height is clamped to zero or more. For
        // example, MATCH_PARENT (-1) by WRAP_CONTENT (-2) gives 350 by 0, 300 by 200 stays 300 by
        // 200, and a null size gives 350 by 0.
        float expressWidth = 350;
        float expressHeight = 0;
        if (size != null) {
            if(size.getWidth() > 0){
                expressWidth = size.getWidth();
            }
            expressHeight = Math.max(size.getHeight(),0);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors carry the SDK's code and message, as render errors do later through
                // onRenderFail.
                listener.onNativeAdError( ErrorFactory.create("Native",code,message));
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is no fill, reported as an error.
                if (list == null || list.size() == 0) {
                    listener.onNativeAdError(ErrorFactory.create("Native", "no ad filling"));
                    return;
                }
                // Stored before bindExpressAd because setDislikeCallback reads this field, not the
                // parameter.
                expressAd = list.get(0);
                bindExpressAd(expressAd);
                loadTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    private void bindExpressAd(TTNativeExpressAd nativeExpressAd){
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if(listener != null){
                    listener.onNativeAdClicked();
                    // Clicks are also reported as events, while exposures here are only passed on.
                    AdEventReporter.reportClick(position,"4");
                }
            }
            @Override
            public void onAdShow(View view, int type) {
                if(listener != null){
                    listener.onNativeAdExposure();
                }
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - loadTime));
                if(listener != null){
                    listener.onNativeAdError( ErrorFactory.create("Native",code,msg));
                }
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - loadTime));
                if (listener != null) {
                    // The rendered view, not the ad object, is what the app receives as loaded.
                    listener.onNativeAdLoaded(view);
                }
            }
        });
        //dislike设置
        setDislikeCallback();

        // 4: 下载类广告
        if (nativeExpressAd.getInteractionType() != 4) {
            // Other ad types skip the download listener, whose callbacks are all empty anyway.
            return;
        }
        //下载监听设置
        nativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告的不喜欢回调
     */
    private void setDislikeCallback(){
        // Uses the activity from the most recent load.
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (listener != null) {
                    listener.onNativeAdClosed();
                }
            }
            @Override
            public void onCancel() {
            }
            @Override
            public void onRefuse() {
            }
        });
    }
}
