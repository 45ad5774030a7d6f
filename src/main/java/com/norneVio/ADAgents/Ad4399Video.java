/*
 * Wraps one reward-video SDK object for a single ADParam. The constructor creates
 * AdUnionRewardVideo with the ADParam's code, and each SDK callback is forwarded to
 * OnAuVideoAdListener with that ADParam attached. A callback is dropped when either the ADParam or
 * the listener is null. show plays the video only when the SDK reports it ready.
 */
package com.norneVio.ADAgents;

import android.app.Activity;

import com.norneVio.ADParam;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class Ad4399Video {
    private ADParam mLoadADParam;
    private AdUnionRewardVideo mAdUnionVideo;
    private OnAuVideoAdListener mOnAuVideoAdListener;

    public Ad4399Video(Activity activity, ADParam adParam, final OnAuVideoAdListener onAuVideoAdListener) {
        this.mOnAuVideoAdListener = onAuVideoAdListener;
        this.mLoadADParam = adParam;
        // Every SDK callback below repeats the same null check and passes mLoadADParam, so the
        // receiver knows which request an event belongs to.
        mAdUnionVideo = new AdUnionRewardVideo(activity, mLoadADParam.getCode(),new OnAuRewardVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                //广告加载成功的回调
                if(mLoadADParam!=null&& mOnAuVideoAdListener!=null)mOnAuVideoAdListener.onVideoAdLoaded(mLoadADParam);
            }

            @Override
            public void onVideoAdShow() {
                //广告展示(曝光)回调
                if(mLoadADParam!=null&& mOnAuVideoAdListener!=null)mOnAuVideoAdListener.onVideoAdShow(mLoadADParam);
            }

            @Override
            public void onVideoAdFailed(String errorMessage) {
                //广告加载失败的回调
                if(mLoadADParam!=null&& mOnAuVideoAdListener!=null)mOnAuVideoAdListener.onVideoAdFailed(errorMessage,mLoadADParam);
            }

            @Override
            public void onVideoAdClicked() {
                //广告被点击
                if(mLoadADParam!=null&& mOnAuVideoAdListener!=null)mOnAuVideoAdListener.onVideoAdClicked(mLoadADParam);
            }

            @Override
            public void onVideoAdClosed() {
                //广告被关闭
                if(mLoadADParam!=null&& mOnAuVideoAdListener!=null)mOnAuVideoAdListener.onVideoAdClosed(mLoadADParam);
            }

            @Override
            public void onVideoAdComplete() {
                //广告播放完成的回调
                if(mLoadADParam!=null&& mOnAuVideoAdListener!=null)mOnAuVideoAdListener.onVideoAdComplete(mLoadADParam);
            }
        });
    }

    /**
     * Returns true only when isReady() held and show() was called. Otherwise nothing plays, and
     * the caller must handle false.
     */
    public boolean show(ADParam adParam) {
        if (mAdUnionVideo.isReady()) {
            mAdUnionVideo.show();
            return true;
        } else return false;
    }
    /**
     * Mirrors the SDK reward-video callbacks, adding the ADParam the event belongs to.
     */
    public interface OnAuVideoAdListener{
        void onVideoAdLoaded(ADParam adParam);

        void onVideoAdShow(ADParam adParam);

        void onVideoAdFailed(String errorMessage, ADParam adParam);

        void onVideoAdClicked(ADParam adParam);

        void onVideoAdClosed(ADParam adParam);

        void onVideoAdComplete(ADParam adParam);
    }
}
