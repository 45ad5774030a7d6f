/*
 * Lazily created singleton that starts SDK init and routes ADManager requests, by type string, to
 * Ad4399Agent or Ad4399NativeAgent. Init is started by loadAdSource or openSplash and reported
 * through an AD4399API listener. On success it sets isInit, opens a remembered first splash, and
 * has both agents replay their buffered requests. On failure it schedules a retry 80 s later on a
 * main-thread Handler. init must run before setActivity and the routing methods, since they use
 * both agents.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;

import java.util.HashMap;

public class Ad4399Manager {
    private String TAG = "Ad4399Manager";
    public static Ad4399Manager mAd4399Manager;
    private Ad4399Agent mAd4399Agent;
    private Ad4399NativeAgent mAd4399NativeAgent;


    public Ad4399Manager() {

    }

    public static Ad4399Manager getInstance() {
        if (null == mAd4399Manager) {
            mAd4399Manager = new Ad4399Manager();
        }
        return mAd4399Manager;
    }




    /**
     * Set only by the init listener. The agents check it through isInit() and buffer requests
     * while it is false.
     */
    private boolean isInit;

    /**
     * Each call registers a fresh listener for this appId and then asks the API to initialize.
     */
    private void initSDK(final String appId) {
        AD4399API.getInstance().setOnAgentInitListener(new AD4399API.OnAgentInitListener() {

            @Override
            public void onSucceed() {//初始化成功
                // Set before the replays below so the agents stop buffering.
                isInit = true;

                if (null == mAd4399Agent) {
                    mAd4399Agent = new Ad4399Agent();
                }

                if (null != firstSplashADParam) {
                    // The splash remembered by openSplash is opened with only its code and no
                    // ADParam. It is then forgotten so that it opens only once.
                    mAd4399Agent.openSplash(firstSplashADParam.getCode(), null);
                    firstSplashADParam = null;
                }
                mAd4399Agent.onSucceed();


                if (null == mAd4399NativeAgent) {
                    mAd4399NativeAgent = new Ad4399NativeAgent();
                }
                // The native agent is created here if init was never called, and it then replays
                // its own buffered requests.
                mAd4399NativeAgent.onSucceed();
            }

            @Override
            public void onFailed(String result) {
                isInit = false;

                //如果初始化失败，那么80s重新来一次
                Message msg = new Message();
                msg.obj = appId;
                msg.what = 0;
                mHandler.sendMessageDelayed(msg, 80000);
            }
        });

        AD4399API.getInstance().init(VigameLoader.mActivity, appId);
    }

    private ADParam firstSplashADParam;


    /**
     * Bound to the main Looper, so retries run on the main thread whichever thread reports the
     * failure.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            if (msg.what == 0) //如果初始化失败，那么80s重新来一次
            {
                String appId = (String) msg.obj;
                Ad4399Manager.this.initSDK(appId);
            }

        }
    };

    /**
     * Does not start SDK init. It keeps an existing agent but always replaces the native agent,
     * and it always returns true.
     */
    public boolean init(Activity acc) {

        if (null == mAd4399Agent) {
            mAd4399Agent = new Ad4399Agent();
        }

        mAd4399NativeAgent = new Ad4399NativeAgent();

        return true;
    }

    /**
     * Both agents must already exist, which init ensures.
     */
    public void setActivity(Activity acc) {
        this.mAd4399Agent.setActivity(acc);
        this.mAd4399NativeAgent.setActivity(acc);
    }

    public boolean isInit() {
        return isInit;
    }


    /**
     * Starts init only while isInit is false. Each call made before success starts another
     * initSDK.
     */
    public void loadAdSource(ADSourceParam adSourceParam) {
        if (!isInit) {
            initSDK(adSourceParam.getAppId());
        }
    }


    public void openSplash(String code, String appId, String bid, String type) {

        // Before init, only the code and app id are kept, and a later call replaces them. The bid
        // and type arguments are not used.
        if (!isInit) {

            {
                //记录第一个Splash
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("code", code);
                hashMap.put("appid", appId);
                // The ADParam is built from a map with only the keys "code" and "appid".
                firstSplashADParam = new ADParam(hashMap);
            }

            //试图初始化
            initSDK(appId);
        } else {
            if (null == mAd4399Agent) {
                mAd4399Agent = new Ad4399Agent();
            }
            mAd4399Agent.openSplash(code, null);
        }
    }




    /**
     * "plaqueVideo" shares the interstitial path. "yuans", "natSplash", "natVideo" and unknown
     * types do nothing, so their param gets no status.
     */
    public void loadAD(ADParam adParam) {
        String type = adParam.getType();
        VigameLog.i(TAG, "loadAD type " + type);
        switch (type) {
            case "splash":
                mAd4399Agent.loadSplash(adParam);
                break;
            case "banner":
                mAd4399Agent.loadBanner(adParam);
                break;
            case "plaque":
                mAd4399Agent.loadIntersitial(adParam);
                break;
            case "yuans":
                break;
            case "video":
                mAd4399Agent.loadVideo(adParam);
                break;
            case "natSplash":
                break;
            case "msg":
                mAd4399NativeAgent.loadMsg(adParam);
                break;
            case "plaqueVideo":
                mAd4399Agent.loadIntersitial(adParam);
                break;
            case "natPlaque":
                mAd4399NativeAgent.loadIntersitial(adParam);
                break;
            case "natBanner":
                mAd4399NativeAgent.loadBanner(adParam);
                break;
            case "natVideo":
                break;
            default:
                break;
        }
    }


    /**
     * Unlike openSplash above, a splash here is opened with its ADParam. Types with empty cases
     * get no open result.
     */
    public void openAD(ADParam adParam) {

        String type = adParam.getType();
        VigameLog.i(TAG, "openAD type " + type);
        switch (type) {
            case "splash":
                mAd4399Agent.openSplash(adParam.getCode(), adParam);
                break;
            case "banner":
                mAd4399Agent.openBanner(adParam);
                break;
            case "plaque":
                mAd4399Agent.openIntersitial(adParam);
                break;
            case "yuans":
                break;
            case "video":
                mAd4399Agent.openVideo(adParam);
                break;
            case "natSplash":
                break;
            case "msg":
                mAd4399NativeAgent.openMsg(adParam);
                break;
            case "plaqueVideo":
                mAd4399Agent.openIntersitial(adParam);
                break;
            case "natPlaque":
                mAd4399NativeAgent.openIntersitial(adParam);
                break;
            case "natBanner":
                mAd4399NativeAgent.openBanner(adParam);
                break;
            case "natVideo":
                break;
            default:
                break;
        }

    }

    /**
     * Only banner, plaque, msg, natPlaque and natBanner reach an agent. Video and plaqueVideo
     * closes are handled by the SDK callbacks in the agent.
     */
    public void closeAD(ADParam adParam) {
        String type = adParam.getType();
        VigameLog.i(TAG, "closeAD type " + type);
        switch (type) {
            case "splash":
                break;
            case "banner":
                mAd4399Agent.closeBanner(adParam);
                break;
            case "plaque":
                mAd4399Agent.closeIntersitial(adParam);
                break;
            case "yuans":
                break;
            case "video":

                break;
            case "natSplash":

                break;
            case "msg":
                mAd4399NativeAgent.closeMsg(adParam);
                break;
            case "plaqueVideo":
                break;
            case "natPlaque":
                mAd4399NativeAgent.closeIntersitial(adParam);
                break;
            case "natBanner":
                mAd4399NativeAgent.closeBanner(adParam);
                break;
            case "natVideo":
                break;
            default:
                break;
        }

    }

    public void onDestroy(Activity activity) {

        if (null!=mHandler){
            // Cancels a pending init retry. No other cleanup is done here.
            mHandler.removeMessages(0);
        }

    }

}
