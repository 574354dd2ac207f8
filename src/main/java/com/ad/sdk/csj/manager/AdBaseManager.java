/*
 * Holds the state that all ad managers share and the download listener that they attach to their
 * ads. init copies the code id, the event name sets and the extension params from an AdBaseParam,
 * keeps the AdClass, and creates a TTAdNative for its activity. Each subclass calls super.init
 * first, then casts adBaseEvt to its own event type and loads its ad. initDownloadListener
 * forwards each download state to script through callJS under the name held in adDownloadEvt.
 */
package com.ad.sdk.csj.manager;

import android.util.Log;

import com.ad.sdk.base.AdClass;
import com.ad.sdk.csj.evt.AdBaseEvt;
import com.ad.sdk.csj.evt.AdDownloadEvt;
import com.ad.sdk.csj.param.AdBaseParam;
import com.ad.sdk.csj.param.AdExtendParam;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * 广告基础管理类
 */
public abstract class AdBaseManager {
    /**
     * Gives access to the activity, the screen ratios and callJS.
     */
    protected AdClass mAdClass;
    //穿山甲原生类
    protected TTAdNative ttAdNative;

    protected AdBaseEvt adBaseEvt;
    protected AdDownloadEvt adDownloadEvt;
    //库ID
    protected String codeId;
    //扩展参数
    protected AdExtendParam adExtendParam;

    public void init(AdBaseParam adBaseParam, AdClass adClass) {
        //初始化传参
        codeId = adBaseParam.codeId;
        adBaseEvt = adBaseParam.adBaseEvt;
        adDownloadEvt = adBaseParam.adDownloadEvt;
        // May be null; each subclass loads an ad from init only when it is set.
        adExtendParam = adBaseParam.adExtendParam;
        mAdClass = adClass;
        // The ad native is created for mAdClass's activity, so mAdClass has to be assigned on the
        // line before.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(mAdClass.mActivity);
    }

    /**
     * Builds a new listener on each call; its event names are read from adDownloadEvt when each
     * callback runs, so a later init changes the names that earlier listeners send.
     */
    protected TTAppDownloadListener initDownloadListener() {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mAdClass.callJS(adDownloadEvt.onIdle, "");
                Log.e("Download", "onIdle:");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Script gets an empty payload, so byte counts, file name and app name reach only
                // the log.
                mAdClass.callJS(adDownloadEvt.onDownloadActive, "");
                Log.e("Download", "onDownloadActive:" + adDownloadEvt.onDownloadActive + "/" + totalBytes + "/" + currBytes + "/" + fileName + "/" + appName);

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                mAdClass.callJS(adDownloadEvt.onDownloadFailed, "");
                Log.e("Download", "onDownloadFailed:" + adDownloadEvt.onDownloadFailed + "/" + totalBytes + "/" + currBytes + "/" + fileName + "/" + appName);

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                mAdClass.callJS(adDownloadEvt.onDownloadPaused, "");
                Log.e("Download", "onDownloadPaused:" + adDownloadEvt.onDownloadPaused + "/" + totalBytes + "/" + currBytes + "/" + fileName + "/" + appName);

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                mAdClass.callJS(adDownloadEvt.onDownloadFinished, "");
                Log.e("Download", "onDownloadFinished:" + adDownloadEvt.onDownloadFinished + "/" + totalBytes + "/" + fileName + "/" + appName);

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                mAdClass.callJS(adDownloadEvt.onInstalled, "");
                Log.e("Download", "onInstalled:" + adDownloadEvt.onInstalled + "/" + fileName + "/" + appName);
            }
        };
    }
}
