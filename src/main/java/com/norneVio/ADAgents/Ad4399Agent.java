/*
 * Adapts the ad SDK's interstitial, banner and reward-video objects to ADParam status calls and
 * ADManager reports, for the Activity given through setActivity. Until Ad4399Manager reports init,
 * requests are held in paramLoadInterstitial, paramLoadVideo, paramSplash and paramLoadBanner, and
 * onSucceed replays them. Interstitial and video loads run one at a time behind the canload and
 * canLoadVideo flags. Extra requests are parked and later released or failed from the SDK listener
 * callbacks. Loaded SDK objects are kept in SparseArrays keyed by ADParam id, so the open methods
 * can find and show them.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Ad4399Agent {
    private static final String TAG = "Ad4399Agent";
    private static final String AGENTNAME = "4399";

    public static final int REQUEST_PERMISSION_CODE = 1;
    private int initStatus = -1;
    private Activity mActivity;


    /**
     * Reward videos created by loadVideo, keyed by ADParam id. openVideo looks them up, and an
     * entry is removed only when that video closes.
     */
    private SparseArray<AdUnionRewardVideo> mVideoAdMap = new SparseArray<>();
    /**
     * Interstitials created by loadIntersitial, keyed by ADParam id. An entry is removed when it
     * is opened or when its load fails, so each stored interstitial is shown at most once.
     */
    private SparseArray<AdUnionInterstitial> mInterstitialAdMap = new SparseArray<>();


    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Splash has no preload step here: the request is marked loaded at once, and all the work
     * happens in openSplash.
     */
    public void loadSplash(ADParam adParam) {
        adParam.setStatusLoadSuccess();
    }

    public void openSplash(String code, ADParam openAdParam) {
        Log.d(TAG, "openSplash  code:" + code);
        // Before init the param is queued, and onSucceed later opens it with its own code.
        if (!Ad4399Manager.getInstance().isInit()) {
            this.paramSplash.add(openAdParam);
            return;
        }
        // A new Ad4399Splash is built for every call, so splash opens share no state in this
        // class.
        Ad4399Splash ad4399Splash = new Ad4399Splash();
        ad4399Splash.openSplash(code, openAdParam);

    }

    /**
     * canload is false while an interstitial load is outstanding. lastLoadTime limits load starts
     * to one per 1000 ms.
     */
    private boolean canload = true;
    private long lastLoadTime = 0;
    /**
     * Set by each openIntersitial. The click and close callbacks of every interstitial listener
     * report through this param, not through their own adParam.
     */
    private ADParam openPlaqueParam;
    /**
     * Requests that came while a load was busy or inside the 1000 ms window. Listener callbacks
     * and openIntersitial either fail them or reload the newest.
     */
    private List<ADParam> abandonedAdParamList = new ArrayList<>();
    /**
     * Interstitial requests made before init. onSucceed replays them in order.
     */
    private ArrayList<ADParam> paramLoadInterstitial = new ArrayList<>();

    /**
     * 加载插屏广告
     *
     * @param adParam
     */
    public void loadIntersitial(final ADParam adParam) {

        if (!Ad4399Manager.getInstance().isInit()) {
            paramLoadInterstitial.add(adParam);
            return;
        }

        Log.i(TAG, "loadIntersitial adParam.getId:" + adParam.getId());
        Log.i(TAG, "loadIntersitial canload=" + canload);
        // Example: a load starts at t=0. A call at t=800 ms is parked even if canload is already
        // true again. A call at t=1200 ms starts only if canload is true.
        if (canload == false || System.currentTimeMillis() - lastLoadTime <= 1000) {
            Log.i(TAG, "loadIntersitial abandonedAdParamList.add:" + adParam.getId());
            abandonedAdParamList.add(adParam);
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        // A successful load does not set canload back. Later requests stay parked until that ad is
        // closed, its load fails, or an open finds no stored ad.
        canload = false;
        OnAuInterstitialAdListener interstitialListener = new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                Log.i(TAG, "Intertitial load success,id=" + adParam.getId());
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onInterstitialLoadFailed(String message) {
                adParam.setStatusLoadFail();
                Log.e(TAG, "onInterstitialLoadFailed " + message);
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                // With the entry gone, openIntersitial for this id takes its no-ad branch.
                mInterstitialAdMap.remove(adParam.getId());
                canload = true;

                // On failure, every parked request fails as well. None of them is retried.
                if (abandonedAdParamList.size() > 0) {
                    for (int i = 0; i < abandonedAdParamList.size(); i++) {
                        abandonedAdParamList.get(i).setStatusLoadFail();
                    }
                    abandonedAdParamList.clear();
                }
            }

            @Override
            public void onInterstitialClicked() {
                Log.e(TAG, "Intertitial clicked");
                ADManager.getInstance().onADTJ(openPlaqueParam, 2, 1);
                openPlaqueParam.onClicked();

            }

            @Override
            public void onInterstitialClosed() {
                Log.e(TAG, "Intertitial closed,id=" + adParam.getId());
                ADManager.getInstance().onADTJ(openPlaqueParam, 1, 1);
                openPlaqueParam.setStatusClosed();
                canload = true;

                if (abandonedAdParamList.size() > 0) {
                    // After a close, every waiting request except the newest fails. The newest is
                    // taken out and the list cleared before it is passed to loadIntersitial, so a
                    // request the call puts back waits for the next callback.
                    for (int i = 0; i < abandonedAdParamList.size() - 1; i++) {
                        abandonedAdParamList.get(i).setStatusLoadFail();
                    }
                    final ADParam param = abandonedAdParamList.get(abandonedAdParamList.size() - 1);
                    abandonedAdParamList.clear();
                    loadIntersitial(param);
                }
            }
        };
        // No separate load call follows. Status changes for adParam come only from the listener
        // callbacks above.
        AdUnionInterstitial interstitial = new AdUnionInterstitial(mActivity, adParam.getCode(), interstitialListener);
        // A second load with the same id replaces the earlier stored instance.
        mInterstitialAdMap.put(adParam.getId(), interstitial);
    }

    public void openIntersitial(ADParam openAdParam) {
        Log.d(TAG, "openIntersitial");
        // This is recorded before the lookup, so it is set even when no ad is found.
        openPlaqueParam = openAdParam;
        AdUnionInterstitial mInterstitialAd = mInterstitialAdMap.get(openAdParam.getId());
        // The entry is removed before show, so a second open with the same id fails.
        mInterstitialAdMap.remove(openAdParam.getId());
        if (mInterstitialAd != null) {
            Log.d(TAG, "openIntersitial success");
            openAdParam.openSuccess();
            mInterstitialAd.show();
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one.
            Handler mHandler = new Handler();
            // 延时后执行Runnable
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ADManager.getInstance().resetGameFocus();
                }
            }, 1000);
        } else {
            // With no stored ad, this follows the load-failure path: the gate reopens, parked
            // requests fail, and the open fails.
            canload = true;
            if (abandonedAdParamList.size() > 0) {
                for (int i = 0; i < abandonedAdParamList.size(); i++) {
                    abandonedAdParamList.get(i).setStatusLoadFail();
                }
                abandonedAdParamList.clear();
            }
            openAdParam.openFail();
        }
    }

    /**
     * Nothing is done here. Interstitial close state is set only by the SDK's onInterstitialClosed
     * callback.
     */
    public void closeIntersitial(ADParam closeAdParam) {
        Log.d(TAG, "closeIntersitial");
    }

    /**
     * Holds a single banner request made before init. A newer request replaces it, and closeBanner
     * clears it.
     */
    private ADParam paramLoadBanner;
    /**
     * Cleared by closeBanner, so a banner whose load finishes after a close is not added to the
     * screen.
     */
    private boolean canAddBanner = true;
    /**
     * isBannerShowing is set when a view is added and cleared only by closeBanner. isBannerLoading
     * is true while loadAd is in flight.
     */
    private boolean isBannerShowing = false;
    private boolean isBannerLoading = false;

    /**
     * The banner is fetched in openBanner, so the load request only reports success.
     */
    public void loadBanner(ADParam adParam) {
        Log.d(TAG, "loadBanner  adParam.getId:" + adParam.getId());
        adParam.setStatusLoadSuccess();

    }

    /**
     * Hash of the last banner view that was added. A value of 0 means none has been added yet.
     */
    private int bannerViewHashCode = 0;

    private AdUnionBanner adUnionBanner;
    private ADParam openBannerParam;

    public void openBanner(final ADParam adParam) {
        // This is set before the init check, so a request replayed by onSucceed can still be
        // shown.
        canAddBanner = true;
        if (!Ad4399Manager.getInstance().isInit()) {
            paramLoadBanner = adParam;
            return;
        }
        // With no network the open fails at once, and no banner is created or loaded.
        if (isNetworkConnected(mActivity) == false) {
            Log.d(TAG, "openBanner,network is not available.");
            adParam.openFail();
            return;
        }
        Log.d(TAG, "openBanner,id=" + adParam.getId());
        openBannerParam = adParam;
        if (adUnionBanner == null) {
            // The banner instance is kept until a load fails. Its listener reports through the
            // param of the latest openBanner call, so later calls only trigger loadAd.
            adUnionBanner = new AdUnionBanner(mActivity, adParam.getCode(), new OnAuBannerAdListener() {
                @Override
                public void onBannerLoaded(View adView) {
                    isBannerLoading = false;
                    // setPivotY(0) makes any scaling of the view happen from its top edge.
                    adView.setPivotY(0);
                    // 同一个View重复回调时不再处理
                    if (bannerViewHashCode == adView.hashCode()) {
                        return;
                    }
                    bannerViewHashCode = adView.hashCode();

                    ADManager.getInstance().onADTJ(openBannerParam, 0, 1);
                    ADManager.getInstance().onADTJ(openBannerParam, 1, 1);

                    Log.i(TAG, "banner  onBannerLoaded,id=" + openBannerParam.getId());
                    // An Android View can have only one parent, and adding a view that still has a
                    // parent throws, so it is detached first.
                    if (adView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) adView.getParent();
                        parent.removeView(adView);
                    }
                    if (canAddBanner) {
                        isBannerShowing = true;
                        final float density = mActivity.getResources().getDisplayMetrics().density;
                        // Example: at density 2.0, 50*2+0.5 = 100.5, which truncates to 100 px.
                        // The UnifiedBannerView branch gives 55*2+0.5 = 110.5, which truncates to
                        // 110 px.
                        int bannerHeight50 = (int) (50 * density + 0.5f);
                        int realWidth = mActivity.getResources().getDisplayMetrics().widthPixels;

                        int bannerHeight;
                        String mBannerTag;
                        // A UnifiedBannerView keeps its own width and gets 55 dp under the tag
                        // "banner". Any other view is stretched to screen width and gets 50 dp
                        // under "banner50".
                        if (adView instanceof UnifiedBannerView) {
                            bannerHeight = (int) (density * 55 + 0.5f);
                            mBannerTag = "banner";
                        } else {
                            ViewGroup.LayoutParams lp = adView.getLayoutParams();
                            lp.width = realWidth;
                            adView.setLayoutParams(lp);

                            bannerHeight = bannerHeight50;
                            mBannerTag = "banner50";
                        }

                        // The width wraps the content, and the banner is centred in the container
                        // ADManager provides.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bannerHeight);
                        layoutParams.gravity = Gravity.CENTER;
                        ADManager.getInstance().addView(mBannerTag, adView, layoutParams);

                        openBannerParam.openSuccess();
                    }

                }

                @Override
                public void onBannerFailed(String errMsg) {
                    Log.i(TAG, "banner,id=" + openBannerParam.getId() + ",  onBannerFailed" + errMsg);
                    ADManager.getInstance().onADTJ(openBannerParam, 0, 0);

                    openBannerParam.openFail();
                    isBannerLoading = false;
                    // Dropping the instance makes the next openBanner build a new banner and
                    // listener.
                    if (adUnionBanner != null) {
                        adUnionBanner.onDestroy(); // 释放资源
                        adUnionBanner = null;
                    }

                }

                @Override
                public void onBannerClicked() {

                    Log.i(TAG, "banner   onBannerClicked,id=" + openBannerParam.getId());
                    ADManager.getInstance().onADTJ(openBannerParam, 2, 1);
                    openBannerParam.onClicked();
                }

                @Override
                public void onBannerClosed() {
                    Log.i(TAG, "banner  onBannerClosed,id=" + openBannerParam.getId());
                    // An SDK-side close goes through the same path as a close from ADManager.
                    closeBanner(openBannerParam);
                }
            });
        }

        // Only one loadAd runs at a time, and none runs while a banner is shown. A call in those
        // states only updates openBannerParam.
        if (isBannerLoading == false && isBannerShowing == false) {
            isBannerLoading = true;
            adUnionBanner.loadAd();// 从网络拉取广告
        }
    }

    /**
     * Returns true only for a non-null context whose active network reports itself available. It
     * returns false otherwise.
     */
    private static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public void closeBanner(ADParam closeAdParam) {
        // This blocks a load still in flight from adding its view, and it drops any request held
        // before init.
        canAddBanner = false;
        isBannerShowing = false;
        paramLoadBanner = null;

        // Both tags are closed because the code does not record which one the shown banner used.
        ADManager.getInstance().closeAd("banner50");
        ADManager.getInstance().closeAd("banner");

        closeAdParam.setStatusClosed();
    }


    /**
     * Set by onVideoAdComplete. onVideoAdClosed reads it to choose openSuccess or openFail, and
     * openVideo resets it.
     */
    private boolean isVideoComplete = false;
    private ADParam mVideoADParam = null;
    /**
     * Id of the last load reported for the current load cycle. loadVideo resets it to 0 when a
     * load starts.
     */
    private int mVideoADParamId;

    /**
     * Cleared when a load starts and set again only on load failure or close. A successful load
     * keeps later requests queued until its video closes.
     */
    private boolean canLoadVideo = true;
    private LinkedList<ADParam> paramPendingVideo = new LinkedList<>();


    /**
     * Video requests made before init. onSucceed replays them in order.
     */
    private ArrayList<ADParam> paramLoadVideo = new ArrayList<>();

    public void loadVideo(ADParam adParam) {

        if (!Ad4399Manager.getInstance().isInit()) {
            paramLoadVideo.add(adParam);
            return;
        }

        // Only one video load runs at a time. Extra requests queue in paramPendingVideo. When a
        // load fails or a video closes, only the newest queued request is loaded, and the rest
        // stay queued.
        if (!canLoadVideo) {
            paramPendingVideo.add(adParam);
            return;
        }
        canLoadVideo = false;
        // Example: for id 5, the first onVideoAdLoaded sees 0 != 5 and reports. It then stores 5,
        // so a repeat callback is silent.
        mVideoADParamId = 0;
        Log.d(TAG, "onVideo " + adParam.getId());


        final OnAuRewardVideoAdListener videoListener = new OnAuRewardVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                // A repeated load callback for the same id since this load started is not reported
                // again.
                if (mVideoADParamId != adParam.getId()) {

                    Log.i(TAG, "onVideoAdLoaded" + adParam.getId());
                    adParam.setStatusLoadSuccess();
                    ADManager.getInstance().onADTJ(adParam, 0, 1);

                }
                mVideoADParamId = adParam.getId();

            }

            @Override
            public void onVideoAdShow() {
                adParam.setStatusOpened();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
                Log.i(TAG, "onVideoAdShow" + adParam.getId());
            }

            @Override
            public void onVideoAdFailed(String message) {
                Log.i(TAG, "onVideoAdFailed  " + message);
                // The gate reopens before the pending request is loaded, so that call starts a
                // load instead of being queued again.
                canLoadVideo = true;
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                if (paramPendingVideo.size() > 0) {
                    loadVideo(paramPendingVideo.pollLast());
                }
            }

            @Override
            public void onVideoAdClicked() {
                Log.i(TAG, "onVideoAdClicked");
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

            @Override
            public void onVideoAdClosed() {
                canLoadVideo = true;
                Log.i(TAG, "onVideoAdClosed" + adParam.getId());
                // The open result is decided only at close: a completed video reports openSuccess,
                // otherwise openFail. Both cases then set the closed status.
                if (isVideoComplete) {
                    adParam.openSuccess();
                    isVideoComplete = false;
                } else {
                    adParam.openFail();
                }
                adParam.setStatusClosed();
                // Opening the same id again fails until it is loaded again.
                mVideoAdMap.remove(adParam.getId());

                if (paramPendingVideo.size() > 0) {
                    loadVideo(paramPendingVideo.pollLast());
                }
            }

            @Override
            public void onVideoAdComplete() {
                Log.i(TAG, "onVideoAdComplete" + adParam.getId());
                isVideoComplete = true;
            }
        };


        AdUnionRewardVideo mAdUnionRewardVideo = new AdUnionRewardVideo(mActivity, adParam.getCode(), videoListener);
        mVideoAdMap.put(adParam.getId(), mAdUnionRewardVideo);
    }


    public void openVideo(ADParam openAdParam) {
        // Reset here so a completion left from an earlier video does not count for this one.
        isVideoComplete = false;
        AdUnionRewardVideo mAdUnionRewardVideo = mVideoAdMap.get(openAdParam.getId());
        if (mAdUnionRewardVideo != null) {
            Log.i(TAG, "onVideo  openVideo  " + openAdParam.getId());
            // Nothing is reported here. The SDK's show, complete and close callbacks update
            // openAdParam's status.
            mAdUnionRewardVideo.show();
        } else {
            Log.d(TAG, "onVideo:Please load the Ad first");
            openAdParam.openFail();
        }
    }

    /**
     * 初始化成功，补发初始化前缓存的广告请求
     */
    public void onSucceed() {
        // Ad4399Manager sets isInit before calling this, so every replay below runs through the
        // normal path rather than being buffered again.
        if (null != paramLoadBanner) {
            openBanner(paramLoadBanner);
            // openBanner does not clear paramLoadBanner itself, so it is cleared here after the
            // replay.
            paramLoadBanner = null;
        }

        if (paramLoadInterstitial.size() > 0) {
            // Example: three buffered requests. The first starts a load, and the other two arrive
            // within 1000 ms with canload false, so they are parked in abandonedAdParamList.
            for (int i = 0; i < paramLoadInterstitial.size(); i++) {
                loadIntersitial(paramLoadInterstitial.get(i));
            }
            paramLoadInterstitial.clear();
        }
        if (paramLoadVideo.size() > 0) {
            // Only the first replayed video starts a load. The rest go into paramPendingVideo.
            for (int i = 0; i < paramLoadVideo.size(); i++) {
                Log.i(TAG, "onSucceed onVideo");
                loadVideo(paramLoadVideo.get(i));
            }
            paramLoadVideo.clear();
        }
        if (paramSplash.size() > 0) {
            for (int i = 0; i < paramSplash.size(); i++) {
                Log.i(TAG, "onSucceed onSplash");

                Ad4399Splash ad4399Splash = new Ad4399Splash();
                // Each buffered splash is opened with its own code and its own param.
                ad4399Splash.openSplash(paramSplash.get(i).getCode(), paramSplash.get(i));
            }
            paramSplash.clear();
        }

    }

    private LinkedList<ADParam> paramSplash = new LinkedList<>();



}
