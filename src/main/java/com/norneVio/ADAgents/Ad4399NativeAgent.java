/*
 * Serves three native ad placements through the native ad SDK: interstitial ("plaque"), banner and
 * message ads. Each load creates a new AdUnionNative whose listener updates the ADParam and
 * reports through ADManager.onADTJ. Requests made before Ad4399Manager reports init are queued in
 * per-type lists, and onSucceed replays them. Interstitial and message loads are gated by canload
 * and canLoadMsg: a loaded ad blocks further loads until its close path runs, and that path then
 * loads the request saved in the meantime. Loaded views are kept in SparseArrays keyed by ADParam
 * id for the open methods. setActivity must be called before any load, because views and SDK calls
 * use mActivity.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.idreamsky.ad.lib.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import java.util.ArrayList;

public class Ad4399NativeAgent {

    private final String TAG = "Ad4399NativeAgent";
    private Activity mActivity;
    private String mAppid;

    private int initStatus = 0;
    public void setActivity(Activity activity){
        mActivity = activity;
    }
    /**
     * False from a successful load or exposure until closeIntersitial runs. While it is false, new
     * interstitial requests are parked in plaqueAdParam instead of loading.
     */
    private boolean canload = true;
    /**
     * Interstitial requests made before SDK init. onSucceed replays them and then clears the list.
     */
    private ArrayList<ADParam> paramLoadInterstitial = new ArrayList<ADParam>();
    /**
     * Holds only the latest request blocked by canload, so a newer blocked request overwrites an
     * older one. closeIntersitial takes it and loads it.
     */
    private ADParam plaqueAdParam;
    /**
     * Wrapped interstitial views keyed by ADParam id. The load callback fills it and
     * openIntersitial reads it.
     */
    private SparseArray<FrameLayout> plaqueViewArray = new SparseArray<FrameLayout>();
    /**
     * Either queues the request, parks it, or starts an SDK load whose callbacks store the wrapped
     * view under adParam.getId() for openIntersitial.
     */
    public void loadIntersitial(final ADParam adParam){

        Log.d(TAG,"loadIntersitial，initStatus="+initStatus);
        if(!Ad4399Manager.getInstance().isInit()){
            paramLoadInterstitial.add(adParam);
            return;
        }
        if(!canload){
            plaqueAdParam = adParam;
            return ;
        }

        // The ad is sized to the full window width, with its height following the content.
        final NativeAdSize nativeAdSize = new NativeAdSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        AuNativeAdListener mAuNativeAdListener = new AuNativeAdListener() {

            @Override
            public void onNativeAdError(String errorMessage) {
                Log.i(TAG, "native plaque ad error,AdCode="+adParam.getCode()+ ",Msg:" + errorMessage);
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam,0,0);
                // Clearing the flag on error lets the next request load right away, with no close
                // needed first.
                canload = true;
            }

            @Override
            public void onNativeAdLoaded(View ad) {
                // With a null view nothing is stored, but the code below still sets canload false,
                // so loads stay blocked until closeIntersitial runs.
                if(ad != null) {
                    ad.setAnimation(null);
                    ad.clearAnimation();
                    // The ad is wrapped in a FrameLayout so a close button can overlay its
                    // top-right corner. The button is 25 dp square, so at density 2.0 dip2px gives
                    // 50 px.
                    FrameLayout fl = new FrameLayout(mActivity);
                    fl.addView(ad);
                    fl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ImageView mImgClose = new ImageView(mActivity);
                    mImgClose.setImageResource(R.drawable.close_banner_vigame);
                    mImgClose.setScaleType(ImageView.ScaleType.FIT_XY);
                    FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(dip2px(25), dip2px(25));
                    closeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    fl.addView(mImgClose, closeLayoutParams);
                    mImgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "native plaque ad closed");
                            closeIntersitial(adParam);
                        }
                    });
                    // The view is stored under the request's id so that openIntersitial, called
                    // later with the same ADParam, can find it.
                    plaqueViewArray.put(adParam.getId(),fl);
                    adParam.setStatusLoadSuccess();
                    ADManager.getInstance().onADTJ(adParam,0,1);
                }
                Log.i(TAG, "native plaque ad load success");
                canload = false;
            }

            @Override
            public void onNativeAdExposure() {
                Log.i(TAG, "native plaque ad exposure");
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam,1,1);
                // Exposure also keeps loads blocked, in case it arrives without a prior load
                // callback setting the flag.
                canload = false;
            }

            @Override
            public void onNativeAdClicked() {
                Log.i(TAG, "native plaque ad click");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam,2,1);
            }

            @Override
            public void onNativeAdClosed() {
                Log.i(TAG, "native plaque ad closed");
                closeIntersitial(adParam);
            }
        };
        // Creating the native ad instance starts loading it
        new AdUnionNative(mActivity, adParam.getCode(), nativeAdSize, mAuNativeAdListener);
    }
    /**
     * Shows the stored view for this request's id through ADManager.addPlaque at full width. With
     * nothing stored it reports an open failure instead.
     */
    public void openIntersitial(ADParam adParam){
        FrameLayout layout = plaqueViewArray.get(adParam.getId());
        if(layout != null) {
            ADManager.getInstance().addPlaque(layout, adParam, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }else{
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam,0,0);
        }
    }
    /**
     * Order matters here. The plaque is closed and canload is reset before the parked request is
     * loaded, because loadIntersitial would park it again while canload is false.
     */
    public void closeIntersitial(ADParam adParam){
        ADManager.getInstance().closeAd("plaque");
        adParam.setStatusClosed();
        canload = true;
        if(plaqueAdParam != null) {
            ADParam param = plaqueAdParam;
            // The field is cleared before the call, so a later close does not load the same
            // request twice.
            plaqueAdParam = null;
            loadIntersitial(param);
        }
    }
    private ArrayList<ADParam> paramLoadBanner = new ArrayList<ADParam>();
    /**
     * No SDK request is made here. The banner is only marked loaded, and the real fetch happens
     * each time openBanner runs.
     */
    public void loadBanner(ADParam adParam){
        if(!Ad4399Manager.getInstance().isInit()){
            paramLoadBanner.add(adParam);
            return;
        }
        adParam.setStatusLoadSuccess();
    }

    /**
     * Set true on open and false in closeBanner. A banner whose load finishes after a close is
     * therefore fetched but never added.
     */
    private boolean canOpenBanner = true;
    private ADParam openBannerParam;
    private Handler handler = new Handler();
    /**
     * Re-opens the banner with the last request, which starts a fresh load. openBanner schedules
     * it again, so the banner refreshes every 30 s until closeBanner.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(openBannerParam != null){
                openBanner(openBannerParam);
            }
        }
    };
    private long bannerTime;
    public void openBanner(final ADParam adParam){

        // Calls within 500 ms of the last accepted open fail. For example, opens at t=1000 and
        // t=1300 give 300 < 500, so the second fails. bannerTime is not updated on a failure, so
        // the window always counts from the last accepted open.
        if(System.currentTimeMillis() - bannerTime < 500){
            adParam.openFail();
            return;
        }
        bannerTime = System.currentTimeMillis();

        canOpenBanner = true;
        openBannerParam = adParam;

        // 1000*30 = 30 000 ms until the refresh; a pending one is replaced, and closeBanner
        // removes it.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,1000*30);
        NativeAdSize nativeAdSize = new NativeAdSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        AuNativeAdListener auNativeAdListener = new AuNativeAdListener() {
            @Override
            public void onNativeAdError(String errorMessage) {
                Log.i(TAG, "native banner ad error,adCode="+adParam.getCode()+",Msg=" + errorMessage);
                ADManager.getInstance().onADTJ(adParam,0,0);
            }

            @Override
            public void onNativeAdLoaded(View ad) {
                ADManager.getInstance().onADTJ(adParam,0,1);
                if(ad != null) {
                    // The inflated layout supplies the container and close button, and the ad view
                    // goes inside it.
                    RelativeLayout rl = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.m4399_native_msg, null);
                    FrameLayout fl = rl.findViewById(R.id.msg_container);
                    // An Android view can have only one parent; adding one that is still attached
                    // throws IllegalStateException.
                    if (ad.getParent() != null) {
                        ((ViewGroup) ad.getParent()).removeView(ad);
                    }
                    fl.addView(ad);
                    ImageView img_close = rl.findViewById(R.id.img_close);
                    img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeBanner(adParam);
                        }
                    });
                    // Skips adding if closeBanner ran while the load was in flight.
                    if(canOpenBanner){
                        if (rl.getParent() != null) {
                            ((ViewGroup) rl.getParent()).removeView(rl);
                        }
                        ADManager.getInstance().addView("banner50", rl);
                    }
                }
                Log.i(TAG, "native banner ad load success");
            }

            @Override
            public void onNativeAdExposure() {
                Log.i(TAG, "native banner ad exposure");
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam,1,1);
                //广告曝光的回调
            }

            @Override
            public void onNativeAdClicked() {
                Log.i(TAG, "native banner ad click");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam,2,1);
            }

            @Override
            public void onNativeAdClosed() {
                Log.i(TAG, "native banner ad closed");
                closeBanner(adParam);
            }
        };
        new AdUnionNative(mActivity, adParam.getCode(), nativeAdSize, auNativeAdListener);
    }

    /**
     * Cancels the pending refresh first, so a closed banner is not reopened by the 30 s runnable.
     */
    public void closeBanner(ADParam adParam){
        handler.removeCallbacks(runnable);
        canOpenBanner = false;
        ADManager.getInstance().closeAd("banner50");
    }

    /**
     * Message-ad counterpart of canload: false after a successful load until closeMsg or the close
     * button resets it.
     */
    private boolean canLoadMsg = true;
    private ArrayList<ADParam> paramLoadMsg = new ArrayList<ADParam>();
    /**
     * Latest message request, recorded even when a load is blocked. closeMsg and the close button
     * reload it.
     */
    private ADParam msgParam;
    private SparseArray<View> msgMap = new SparseArray<View>();
    private long msgTime;
    /**
     * Queues the request before init. Otherwise it records the request as msgParam and, if not
     * blocked or throttled, starts an SDK load that stores the view in msgMap.
     */
    public void loadMsg(final ADParam adParam){
        if(!Ad4399Manager.getInstance().isInit()){
            paramLoadMsg.add(adParam);
            return;
        }
        // Recorded before the gate, so a blocked request is still the one reloaded after the
        // current ad closes.
        msgParam = adParam;
        if(!canLoadMsg){
            return ;
        }
        // The same 500 ms throttle as openBanner. msgTime is only updated when the load goes
        // ahead.
        if(System.currentTimeMillis() - msgTime < 500){
            adParam.openFail();
            return;
        }else{
            msgTime = System.currentTimeMillis();
        }
        final NativeAdSize nativeAdSize = new NativeAdSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        AuNativeAdListener mAuNativeAdListener = new AuNativeAdListener() {
            @Override
            public void onNativeAdError(String errorMessage) {
                Log.i(TAG, "Msg Ad load fail,errorMsg="+errorMessage);
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam,0,0);
                canLoadMsg = true;
            }

            @Override
            public void onNativeAdLoaded(View ad) {
                Log.i(TAG, "Msg Ad load success");
                msgMap.put(adParam.getId(),ad);
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam,0,1);
                canLoadMsg = false;
            }

            @Override
            public void onNativeAdExposure() {
                Log.i(TAG, "Msg Ad show success");
                ADManager.getInstance().onADTJ(adParam,1,1);
            }

            @Override
            public void onNativeAdClicked() {
                Log.i(TAG,"Msg Ad clicked");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam,2,1);
            }

            @Override
            public void onNativeAdClosed() {
                Log.i(TAG,"Msg Ad closed");
                closeMsg(adParam);
            }
        };
        new AdUnionNative(mActivity, adParam.getCode(), nativeAdSize, mAuNativeAdListener);
    }
    private int openMsgTime = 0;
    /**
     * Places the stored view using the request's "x", "y", "width" and "height" values. Each must
     * parse as an int, or Integer.parseInt throws NumberFormatException. With no stored view it
     * reports an open failure.
     */
    public void openMsg(final ADParam adParam){
        View view = msgMap.get(adParam.getId());
        if(view != null){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            int x = Integer.parseInt(adParam.getValue("x"));
            int y = Integer.parseInt(adParam.getValue("y"));
            // Only the left and top margins position the view. For example, x=20, y=100,
            // width=600, height=400 gives a 600×400 px view offset 20 px left and 100 px down.
            params.setMargins(x, y, -1, -1);
            int width = Integer.parseInt(adParam.getValue("width"));
            int height = Integer.parseInt(adParam.getValue("height"));
            params.width = width;
            params.height = height;
            Log.i(TAG,"x="+x + " y="+y + " width="+width +" height"+height);
            RelativeLayout rl = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.m4399_native_msg, null);
            FrameLayout fl = rl.findViewById(R.id.msg_container);
            // The same ad view can be shown again, so it is detached from the previous wrapper
            // first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            fl.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView img_close = rl.findViewById(R.id.img_close);
            // Unlike closeMsg, this close path leaves the msgMap entry in place before reloading
            // msgParam.
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adParam.setStatusClosed();
                    ADManager.getInstance().closeAd("msg");
                    canLoadMsg = true;
                    loadMsg(msgParam);
                }
            });
            ADManager.getInstance().addView("msg",rl,params);
            adParam.openSuccess();
        }else{
            adParam.openFail();
        }
    }
    /**
     * Closes the message slot, drops the stored view and unblocks loading, then loads the latest
     * recorded request.
     */
    public void closeMsg(ADParam adParam){
        ADManager.getInstance().closeAd("msg");
        adParam.setStatusClosed();
        msgMap.remove(adParam.getId());
        canLoadMsg = true;
        loadMsg(msgParam);
    }
    /** * 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    private int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 25 dp at
        // density 2.75 gives 68.75 + 0.5 = 69.25, which becomes 69.
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** * 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public int px2dip(float pxValue) {
        // The inverse of dip2px, with the same rounding: 69 px at density 2.75 gives 25.09 + 0.5,
        // which becomes 25.
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Pixel height of the default display from its DisplayMetrics.
     */
    public static int getScreenHeight(Context context) {
         WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         DisplayMetrics outMetrics = new DisplayMetrics();
         wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
     }

    public static int getScreenWidth(Context context) {
         WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         DisplayMetrics outMetrics = new DisplayMetrics();
         wm.getDefaultDisplay().getMetrics(outMetrics);
        return  outMetrics.widthPixels;
     }

    /**
     * Replays queued banners, then interstitials, then messages, clearing each list afterwards.
     * All queued interstitials start loading, because canload only changes in asynchronous
     * callbacks. For messages, the second call within 500 ms of the first fails through the
     * throttle, and each call overwrites msgParam.
     */
    public void onSucceed() {
        if(paramLoadBanner.size() > 0){
            for(int i=0; i<paramLoadBanner.size(); i++){
                loadBanner(paramLoadBanner.get(i));
            }
            paramLoadBanner.clear();
        }
        if(paramLoadInterstitial.size() > 0){
            for(int i=0; i<paramLoadInterstitial.size(); i++){
                loadIntersitial(paramLoadInterstitial.get(i));
            }
            paramLoadInterstitial.clear();
        }
        if(paramLoadMsg.size() > 0){
            for(int i=0; i<paramLoadMsg.size(); i++){
                loadMsg(paramLoadMsg.get(i));
            }
            paramLoadMsg.clear();
        }
    }
}
