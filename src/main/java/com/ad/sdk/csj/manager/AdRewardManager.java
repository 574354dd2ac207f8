/*
 * Shows reward video ads as a lazily created singleton. init casts the event descriptor to
 * AdRewardVideoEvt and, only when adExtendParam is present, asks ttAdNative for an ad of that
 * width and height. Every SDK callback calls mAdClass.callJS with one of the descriptor's fields
 * plus a payload string, then logs. When an ad arrives it is stored, given interaction and
 * download listeners, and only then shown on the activity's UI thread. A null adExtendParam means
 * no request and no JS event at all.
 */
package com.ad.sdk.csj.manager;

import android.util.Log;

import com.ad.sdk.base.AdClass;
import com.ad.sdk.csj.evt.AdRewardVideoEvt;
import com.ad.sdk.csj.param.AdBaseParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频广告
 */
public class AdRewardManager extends AdBaseManager {
    /**
     * Created on the first getInstance call; later calls return the same object, so its fields
     * carry over from one init to the next.
     */
    private static AdRewardManager instance = null;
    /**
     * Its fields are passed as the first argument of callJS. It is assigned in init before the
     * request starts, so every callback can read it.
     */
    public AdRewardVideoEvt adRewardVideoEvt;
    /**
     * Replaced on each successful load; the show Runnable reads it from here instead of from the
     * callback argument.
     */
    private TTRewardVideoAd ttRewardVideoAd; //激励视频广告

    public static AdRewardManager getInstance() {
        if (instance == null) {
            instance = new AdRewardManager();
        }
        return instance;
    }

    /**
     * The same width and height are sent as the express view size. The user id comes from
     * mAdClass.
     */
    private void loadRewardAd(int width, int height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(mAdClass.userId)
                .setExpressViewAcceptedSize(width, height)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only the message reaches JS; the numeric code goes to the log alone.
                mAdClass.callJS(adRewardVideoEvt.onError, message);
                Log.e("FullScreen", "onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mAdClass.callJS(adRewardVideoEvt.onRewardVideoAdLoad, "");
                // Listeners are attached before the show call below, so onAdShow and later events
                // are not missed.
                ttRewardVideoAd = ad;
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        mAdClass.callJS(adRewardVideoEvt.onAdShow, "");
                        Log.e("Reward", "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        mAdClass.callJS(adRewardVideoEvt.onAdVideoBarClick, "");
                        Log.e("Reward", "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        mAdClass.callJS(adRewardVideoEvt.onAdClose, "");
                        Log.e("Reward", "FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        mAdClass.callJS(adRewardVideoEvt.onVideoComplete, "");
                        Log.e("Reward", "FullVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        mAdClass.callJS(adRewardVideoEvt.onVideoError, "");
                        Log.e("Reward", "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Both outcomes use the same JS event. A verified reward of amount 10
                        // named "coin" sends "coin/10"; a failed one sends errorMsg.
                        if (rewardVerify) {
                            String logMsg = rewardName + "/" + rewardAmount;
                            mAdClass.callJS(adRewardVideoEvt.onRewardVerify, logMsg);
                            Log.e("Reward", "logMsg: " + logMsg);
                        } else {
                            mAdClass.callJS(adRewardVideoEvt.onRewardVerify, errorMsg);
                            Log.e("Reward", "logMsg: " + errorMsg);
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        mAdClass.callJS(adRewardVideoEvt.onSkippedVideo, "");
                        Log.e("Reward", "Callback --> FullVideoAd skipped");
                    }
                });

                // Registered before showing, as with the interaction listener.
                ttRewardVideoAd.setDownloadListener(initDownloadListener());

                //在获取到广告后展示
                mAdClass.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted with runOnUiThread because the load callback may run off the UI
                        // thread.
                        ttRewardVideoAd.showRewardVideoAd( mAdClass.mActivity
                        );
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // Sent separately from onRewardVideoAdLoad; the ad has already been shown by then
                // or is about to be.
                mAdClass.callJS(adRewardVideoEvt.onRewardVideoCached, "");
                Log.e("Reward", "Callback --> onRewardVideoCached");
            }
        });
    }

    @Override
    public void init(AdBaseParam adBaseParam, AdClass adClass) {
        super.init(adBaseParam, adClass);
        // Throws ClassCastException if adBaseEvt is not an AdRewardVideoEvt.
        adRewardVideoEvt = (AdRewardVideoEvt) adBaseParam.adBaseEvt;

        // Without extended params there is no size, so nothing is requested.
        if (null != adExtendParam) {
            loadRewardAd(adExtendParam.width, adExtendParam.height);
        }
    }


}
