/*
 * Loads a full-screen video ad of the TTAdSdk library and shows it as soon as it has loaded. init
 * stores the settings through the base class, casts the event set to AdFullScreenVideoEvt and,
 * when extension params are present, starts the load at once; nothing else in this class starts a
 * load. On a successful load the class reports to script, sets the interaction and download
 * listeners on the ad, then shows it on the UI thread. Each playback event, from show to close,
 * complete or skip, is forwarded to script through callJS under a name from AdFullScreenVideoEvt.
 */
package com.ad.sdk.csj.manager;

import android.util.Log;

import com.ad.sdk.base.AdClass;
import com.ad.sdk.csj.evt.AdFullScreenVideoEvt;
import com.ad.sdk.csj.param.AdBaseParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 全屏视频
 */
public class AdFullScreenManager extends AdBaseManager {
    private static AdFullScreenManager instance = null;

    /**
     * Creates the single shared manager on the first call and returns that same object afterwards.
     */
    public static AdFullScreenManager getInstance() {
        if (instance == null) {
            instance = new AdFullScreenManager();
        }
        return instance;
    }

    //广告类
    private TTFullScreenVideoAd ttFullVideoAd;
    /**
     * The base adBaseEvt cast to the full-screen event set in init; a param holding another event
     * type makes that cast throw ClassCastException.
     */
    public AdFullScreenVideoEvt adFullScreenVideoEvt;

    @Override
    public void init(AdBaseParam adBaseParam, AdClass adClass) {
        super.init(adBaseParam, adClass);
        adFullScreenVideoEvt = (AdFullScreenVideoEvt) adBaseParam.adBaseEvt;
        if (adExtendParam != null) {
            //注册广告
            loadFullScreenAd(adExtendParam.width, adExtendParam.height);
        }
    }

    /**
     * The width and height go to the request unchanged, with no stage or density scaling.
     */
    private void loadFullScreenAd(int width, int height) {
        //创建广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(width, height)
                .build();
        //请求全屏广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only the message reaches script; the error code is only logged.
                mAdClass.callJS(adFullScreenVideoEvt.onError, message);
                Log.e("FullScreen", "onError: " + code + ", " + message);
            }

            //视频广告加载后，视频资源缓存成功的回调
            @Override
            public void onFullScreenVideoCached() {
                // Only reported and logged; showing does not wait for it.
                mAdClass.callJS(adFullScreenVideoEvt.onFullScreenVideoCached, "");
                Log.e("FullScreen", "Callback --> onFullScreenVideoCached");
            }

            //广告加载成功
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mAdClass.callJS(adFullScreenVideoEvt.onFullScreenVideoAdLoad, "");
                // The ad is shown as soon as it loads, without waiting for
                // onFullScreenVideoCached. It is shown below, once its listeners are set, as
                // runOnUiThread shows it at once when this callback is already on the UI thread.
                ttFullVideoAd = ad;
                // The interaction listener is set before the show is posted, so the show and close
                // events reach script.
                ttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    //视频广告展示
                    @Override
                    public void onAdShow() {
                        mAdClass.callJS(adFullScreenVideoEvt.onAdShow, "");
                        Log.e("FullScreen", "FullVideoAd show");
                    }

                    //视频广告的点击
                    @Override
                    public void onAdVideoBarClick() {
                        mAdClass.callJS(adFullScreenVideoEvt.onAdVideoBarClick, "");
                        Log.e("FullScreen", "FullVideoAd bar click");
                    }

                    //视频广告的关闭
                    @Override
                    public void onAdClose() {
                        mAdClass.callJS(adFullScreenVideoEvt.onAdClose, "");
                        Log.e("FullScreen", "FullVideoAd close");
                    }

                    //视频广告播放完成
                    @Override
                    public void onVideoComplete() {
                        mAdClass.callJS(adFullScreenVideoEvt.onVideoComplete, "");
                        Log.e("FullScreen", "FullVideoAd complete");
                    }

                    //视频广告跳过播放
                    @Override
                    public void onSkippedVideo() {
                        mAdClass.callJS(adFullScreenVideoEvt.onSkippedVideo, "");
                        Log.e("FullScreen", "Callback --> FullVideoAd skipped");

                    }

                });

                //设置下载监听
                ad.setDownloadListener(initDownloadListener());

                //在获取到广告后展示
                mAdClass.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field when the Runnable runs and shows that ad over the
                        // activity.
                        ttFullVideoAd.showFullScreenVideoAd(mAdClass.mActivity);
                    }
                });
            }

        });
    }
}
