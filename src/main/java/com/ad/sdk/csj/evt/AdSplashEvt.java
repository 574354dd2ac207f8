package com.ad.sdk.csj.evt;

/**
 * 开屏广告事件集合
 */
public class AdSplashEvt extends AdBaseEvt {
    //请求广告超时
    public String onTimeout = "";
    //加载成功时返回
    public String onSplashAdLoad = "";
    //开屏广告点击
    public String onAdClicked = "";
    //开屏广告显示
    public String onAdShow = "";
    //跳过开屏广告
    public String onAdSkip = "";
    //开屏广告显示结束
    public String onAdTimeOver = "";
}
