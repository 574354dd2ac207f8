package com.ad.sdk.csj.evt;

/**
 * 横幅广告事件集合
 */
public class AdBannerEvt extends AdBaseEvt {
    //点击
    public String onAdClicked = "";
    //广告显示
    public String onAdShow = "";
    //广告渲染失败
    public String onRenderFail = "";
    //广告渲染成功
    public String onRenderSuccess = "";
    //横幅消失
    public String onHide = "";
}
