/*
 * Loads an interstitial express ad of the TTAdSdk library, renders it and shows it over the
 * activity once rendering succeeds. init stores the settings through the base class, casts the
 * event set to AdInteractionEvt and, when extension params are present, loads one ad;
 * loadInteractionAd can also be called later for another ad. The requested size is scaled by the
 * AdClass-wide ratios. Load, click, show and render outcomes go to script through callJS, and
 * onDestroy destroys the most recently loaded ad.
 */
package com.ad.sdk.csj.manager;

import android.util.Log;
import android.view.View;

import com.ad.sdk.base.AdClass;
import com.ad.sdk.csj.evt.AdInteractionEvt;
import com.ad.sdk.csj.param.AdBaseParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 插屏广告
 */
public class AdInteractionManager extends AdBaseManager {
    private static AdInteractionManager instance = null;

    /**
     * Creates the single shared manager on the first call and returns that same object afterwards.
     */
    public static AdInteractionManager getInstance() {
        if (instance == null) {
            instance = new AdInteractionManager();
        }
        return instance;
    }

    /**
     * Replaced on each successful load; onDestroy acts only on the ad held here.
     */
    private TTNativeExpressAd ttNativeExpressAd;
    private AdInteractionEvt adInteractionEvt;

    @Override
    public void init(AdBaseParam adBaseParam, AdClass adClass) {
        super.init(adBaseParam, adClass);
        // A param holding another event type makes this cast throw ClassCastException.
        adInteractionEvt = (AdInteractionEvt) adBaseParam.adBaseEvt;
        if (adExtendParam != null) {
            //注册广告
            loadInteractionAd(adExtendParam.width, adExtendParam.height);
        }
    }

    //注册广告
    public void loadInteractionAd(int originWidth, int originHeight) {
        //按舞台比例换算为dp
        final float adWidth = originWidth * (float) mAdClass.widthDiff / (float) mAdClass.dpDiff;
        // Example: originWidth 600, a widthDiff of 1.5 from AdClass and dpDiff 3 give adWidth 600
        // * 1.5 / 3 = 300.
        final float adHeight = originHeight * (float) mAdClass.heightDiff / (float) mAdClass.dpDiff;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .build();
        //请求插屏广告
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only the message reaches script; the error code is only logged.
                mAdClass.callJS(adInteractionEvt.onError, message);
                Log.e("Interaction", "onError:" + code + "/" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is only logged, and script gets no event for it.
                if (ads == null || ads.size() == 0) {
                    Log.e("Interaction", "onNativeExpressAdLoad:" + ads);
                    return;
                }

                ttNativeExpressAd = ads.get(0);
                // Sets a 30-second interval (30 * 1000 ms) between slides of this ad.
                ttNativeExpressAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(ttNativeExpressAd);
                ttNativeExpressAd.render();
            }
        });
    }

    /**
     * Called before render so the render callbacks reach this listener.
     */
    private void bindAdListener(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                mAdClass.callJS(adInteractionEvt.onAdClicked, "");
                Log.e("Interaction", "onAdClicked:" + i);
            }

            @Override
            public void onAdShow(View view, int i) {
                mAdClass.callJS(adInteractionEvt.onAdShow, "");
                Log.e("Interaction", "onAdShow:" + i);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // Script gets the failure message; the code i is only logged.
                mAdClass.callJS(adInteractionEvt.onRenderFail, s);
                Log.e("Interaction", "onRenderFail:" + i + "/" + s);
            }

            @Override
            public void onRenderSuccess(final View view, float v, final float v1) {
                // Sent before the show is posted, so script hears of success before the ad is on
                // screen.
                mAdClass.callJS(adInteractionEvt.onRenderSuccess, "");
                mAdClass.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the ad that has rendered, not the one of a later load.
                        ad.showInteractionExpressAd(mAdClass.mActivity);
                    }
                });
            }
        });

        //下载类广告设置下载监听
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(initDownloadListener());
        }
    }

    //销毁广告
    public void onDestroy() {
        // Does nothing when no ad has loaded yet; the field stays set after destroy.
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
        }
    }
}
