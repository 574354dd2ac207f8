package com.ad.sdk.csj.evt;

/**
 * 插屏广告事件集合
 */
public class AdInteractionEvt extends AdBannerEvt {
    //插屏关闭
    public String onAdDismiss = "";
}
