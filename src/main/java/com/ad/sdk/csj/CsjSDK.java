/*
 * Drives the TTAdSdk ad library from JSON strings sent by the game. init parses the init JSON into
 * AdInitParam, computes scale factors from the display size and the game stage size, and starts
 * TTAdSdk on the UI thread. initSuccess then requests permissions, reports the onSuccess callback
 * and inflates a layout into the root view. Each show method parses its JSON with jsonHandler into
 * an AdBaseParam and passes it, with this instance, to the matching manager singleton. The hide
 * methods tell the matching managers to destroy their ads.
 */
package com.ad.sdk.csj;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.ad.sdk.base.AdClass;
import com.ad.sdk.csj.evt.AdBannerEvt;
import com.ad.sdk.csj.evt.AdBaseEvt;
import com.ad.sdk.csj.evt.AdDownloadEvt;
import com.ad.sdk.csj.evt.AdFullScreenVideoEvt;
import com.ad.sdk.csj.evt.AdInteractionEvt;
import com.ad.sdk.csj.evt.AdRewardVideoEvt;
import com.ad.sdk.csj.evt.AdSplashEvt;
import com.ad.sdk.csj.manager.AdBannerManager;
import com.ad.sdk.csj.manager.AdFullScreenManager;
import com.ad.sdk.csj.manager.AdInteractionManager;
import com.ad.sdk.csj.manager.AdRewardManager;
import com.ad.sdk.csj.manager.AdSplashManager;
import com.ad.sdk.csj.param.AdBaseParam;
import com.ad.sdk.csj.param.AdExtendParam;
import com.ad.sdk.csj.param.AdInitParam;
import com.ad.sdk.type.AdType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.lang.reflect.Method;

public class CsjSDK extends AdClass {
    /**
     * Set in init and read by initFail and initSuccess for the callback names.
     */
    private AdInitParam adInitParam;

    /**
     * Takes JSON such as {"codeId":"x","adBaseEvt":{…}} and picks the event class from adType, so
     * each ad type maps its own event fields.
     */
    public static AdBaseParam jsonHandler(String jsonString, AdType adType) {
        // Malformed JSON throws here, and nothing in this method catches it.
        JSONObject jsonObject = JSON.parseObject(jsonString);
        JSONObject adBaseEvtJson = jsonObject.getJSONObject("adBaseEvt");
        JSONObject adDownloadEvtJson = jsonObject.getJSONObject("adDownloadEvt");
        JSONObject adExtendParamJson = jsonObject.getJSONObject("adExtendParam");
        String codeId = jsonObject.getString("codeId");

        AdBaseParam adBaseParam = new AdBaseParam();
        adBaseParam.codeId = codeId;
        adBaseParam.adDownloadEvt = JSON.toJavaObject(adDownloadEvtJson, AdDownloadEvt.class);
        adBaseParam.adExtendParam = JSON.toJavaObject(adExtendParamJson, AdExtendParam.class);
        Class evtClass;
        switch (adType) {
            case Banner:
                evtClass = AdBannerEvt.class;
                break;
            case FullScreenVideo:
                evtClass = AdFullScreenVideoEvt.class;
                break;
            case Interaction:
                evtClass = AdInteractionEvt.class;
                break;
            case RewardVideo:
                evtClass = AdRewardVideoEvt.class;
                break;
            case Splash:
                evtClass = AdSplashEvt.class;
                break;
            default:
                // Any other AdType returns without setting adBaseEvt.
                return adBaseParam;
        }
        adBaseParam.adBaseEvt = (AdBaseEvt) JSON.toJavaObject(adBaseEvtJson, evtClass);
        return adBaseParam;
    }

    @Override
    public void hideBanner(int type) {
        super.hideBanner(type);
        //关闭Banner
        AdBannerManager.getInstance().onDestroy(type);
    }

    @Override
    public void hideInteraction() {
        super.hideInteraction();
        //关闭插屏
        AdInteractionManager.getInstance().onDestroy();
    }

    @Override
    public void init(Activity activity, String initString, Method method, Object object) {
        super.init(activity, initString, method, object);
        //初始化操作

        adInitParam = JSON.toJavaObject(JSON.parseObject(mInitString), AdInitParam.class);
        userId = adInitParam.userId;
        gameStageWidth = adInitParam.gameStageWidth;
        gameStageHeight = adInitParam.gameStageHeight;

        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        dpi = displayMetrics.densityDpi;
        System.out.println("dpi:" + dpi);
        // Density relative to the 160 dpi baseline; for example, 480 dpi gives 3.0.
        dpDiff = (double) dpi / 160;
        System.out.println("dpiDiff:" + dpi);
        // Screen pixels per game stage unit; for example, 1080 px over a 720-wide stage gives 1.5.
        // A zero stage size gives Infinity here, not an exception.
        widthDiff = (double) displayMetrics.widthPixels / Double.valueOf(gameStageWidth);
        System.out.println("widthDiff:" + widthDiff);
        heightDiff = (double) displayMetrics.heightPixels / Double.valueOf(gameStageHeight);
        System.out.println("heightDiff:" + heightDiff);

        boolean debug = false;
        // Any nonzero value turns on debug mode.
        if (adInitParam.debug != 0) debug = true;

        final TTAdConfig ttAdConfig = new TTAdConfig.Builder().appId(adInitParam.appId)
                .appName(adInitParam.appName).debug(debug).useTextureView(true)
                .allowShowNotify(true).directDownloadNetworkType(4, 2, 3, 5)
                .supportMultiProcess(true).needClearTaskReset().build();
        // TTAdSdk.init runs on the UI thread, and initSuccess follows on the same thread right
        // after it. isInit is set now, so an AdSdk.init made before that runs is skipped.
        isInit = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdSdk.init(mActivity, ttAdConfig);
                initSuccess();
            }
        });
    }

    @Override
    public void initFail() {
        super.initFail();
        // Only an empty name is skipped, so a null name still reaches callJS.
        if (!"".equals(adInitParam.onFail)) callJS(adInitParam.onFail, "");
    }

    @Override
    public void initSuccess() {
        super.initSuccess();
        // init has already set this; setting it again here changes nothing.
        isInit = true;
        System.out.println("广告SDK初始化" + isInit);
        // Runs on the UI thread, because initSuccess is called from the runnable in init.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(mActivity);
        if (!"".equals(adInitParam.onSuccess)) callJS(adInitParam.onSuccess, "");

        //渲染自定义view
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // attachToRoot is false, so the view is added on the next line. It needs the id
                // 999 view found in AdClass.init.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_banner, mRelativeLayout, false);
                mRelativeLayout.addView(view);
            }

        });

    }

    @Override
    public void showBanner(String jsonString) {
        super.showBanner(jsonString);
        AdBaseParam adBaseParam = jsonHandler(jsonString, AdType.Banner);
        // Each show method follows the same order: log, parse, then pass the parameters and this
        // instance to the type's manager.
        AdBannerManager.getInstance().init(adBaseParam, this);
    }

    @Override
    public void showFullScreenVideo(String jsonString) {
        super.showFullScreenVideo(jsonString);
        AdBaseParam adBaseParam = jsonHandler(jsonString, AdType.FullScreenVideo);
        AdFullScreenManager.getInstance().init(adBaseParam, this);
    }

    @Override
    public void showInteraction(String jsonString) {
        super.showInteraction(jsonString);
        AdBaseParam adBaseParam = jsonHandler(jsonString, AdType.Interaction);
        AdInteractionManager.getInstance().init(adBaseParam, this);
    }

    @Override
    public void showRewardVideo(String jsonString) {
        super.showRewardVideo(jsonString);
        AdBaseParam adBaseParam = jsonHandler(jsonString, AdType.RewardVideo);
        AdRewardManager.getInstance().init(adBaseParam, this);
    }

    @Override
    public void showSplash(String jsonString) {
        super.showSplash(jsonString);
        AdBaseParam adBaseParam = jsonHandler(jsonString, AdType.Splash);
        AdSplashManager.getInstance().init(adBaseParam, this);
    }


}
