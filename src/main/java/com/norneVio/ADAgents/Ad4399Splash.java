/*
 * Shows a splash ad inside a root layout attached through ADManager, with a 3000 ms CountDownTimer
 * that removes the splash if no exposure arrives first. openSplash finds or inflates the root,
 * starts the timer, and then asks AdUnionSplash to load into splash_container with this object as
 * listener. Exposure cancels the timer. Dismissal, load failure and click all go through closeAD,
 * which cancels the timer and removes the splash.
 */
package com.norneVio.ADAgents;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.idreamsky.ad.lib.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.libVigame.VigameLoader;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class Ad4399Splash implements OnAuSplashAdListener {
    private String TAG = "Ad4399SplashActivity";
    private ADParam mADParam = null;
    private RelativeLayout mRootView = null;
    private ViewGroup splash_container;
    private CountDownTimer countDownTimerForLoad;

    /**
     * The view teardown is posted to the root's message queue so it runs on the UI thread. The
     * status update and ADManager.closeAd run immediately, before that posted teardown.
     */
    private void removeSplash() {
        Log.i(TAG,"removeSplash");
        if (mRootView != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mRootView.removeAllViews();
                    mRootView.setVisibility(View.INVISIBLE);
                    if(mRootView.getParent() != null) {
                        ((ViewGroup)mRootView.getParent()).removeView(mRootView);
                    }
                }
            });
        }
        if(mADParam != null) {
            mADParam.setStatusClosed();
        }

        ADManager.getInstance().closeAd("splash");
    }

    /**
     * Records the ADParam before opening, so the listener callbacks can report against it.
     */
    void openSplash(String adCode, ADParam adParam) {
        Log.i(TAG,"openSplash - code="+adCode);
        mADParam = adParam;
        openSplash(adCode);
    }

    public void openSplash(String id){
        Log.i(TAG,"openSplash - id = " + id);
        // Reuses a splash layout already in the activity, and only inflates and adds a new one
        // when none is found.
        mRootView = VigameLoader.mActivity.findViewById(R.id.ad4399_splash_layout);
        if (mRootView ==  null){
            mRootView = (RelativeLayout) View.inflate(VigameLoader.mActivity, R.layout.m4399_activity_splash, null);
            ADManager.getInstance().addView("splash",mRootView);
        }
        // The default background is set only when no ADParam was given.
        if(mADParam == null){
            mRootView.setBackgroundResource(R.drawable.bg_splash_vigame);
        }

        splash_container = VigameLoader.mActivity.findViewById(R.id.splash_container);
        createTimerForLoad(3000);
        countDownTimerForLoad.start();
        final AdUnionSplash mSplash = new AdUnionSplash();
        mSplash.loadSplashAd(VigameLoader.mActivity,splash_container, id,this);
    }

    /**
     * Any previous timer is cancelled first, so only one timer can fire closeAD.
     */
    private void createTimerForLoad(long millis) {
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }
        // The timer ticks every 100 ms, but only onFinish acts, after the full duration.
        countDownTimerForLoad = new CountDownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.i(TAG,"Ad4399SplashActivity timer onFinish");
                closeAD();
            }
        };
    }

    private void closeAD() {

        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }
        removeSplash();
    }

    @Override
    public void onSplashExposure() {
        // 开屏广告展示曝光回调
        Log.i(TAG,"Splash ad exposure");
        // Once the ad is visible, the fallback timer must not remove it.
        if(countDownTimerForLoad != null){
            countDownTimerForLoad.cancel();
        }
        if(mADParam != null) {
            mADParam.openSuccess();
        }
        ADManager.getInstance().onADTJ(mADParam,0,1);
    }

    @Override
    public void onSplashDismissed() {
        // 开屏广告结束回调
        Log.i(TAG,"Splash ad dismissed");
        ADManager.getInstance().onADTJ(mADParam,1,1);
        closeAD();
    }

    @Override
    public void onSplashLoadFailed(String message) {
        // 开屏广告加载失败的回调
        Log.i(TAG,"Splash ad load failed");
        if(mADParam != null) {
            mADParam.openFail();
        }
        ADManager.getInstance().onADTJ(mADParam,0,0);
        closeAD();
    }

    @Override
    public void onSplashClicked() {
        // 开屏广告被点击的回调
        Log.i(TAG,"Splash ad clicked");
        if(mADParam != null) {
            mADParam.onClicked();
        }
        ADManager.getInstance().onADTJ(mADParam,2,1);
        // A click also closes the splash, after the click is reported.
        closeAD();
    }
}
