package com.ad.sdk.csj.evt;

/**
 * 广告基础事件集合
 */
public class AdBaseEvt {
    //当展示错误时返回
    public String onError = "";
}
