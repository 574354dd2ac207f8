package com.ad.sdk.csj.evt;

/**
 * 全屏视频事件集合
 */
public class AdFullScreenVideoEvt extends AdBaseEvt {
    //加载成功时返回
    public String onFullScreenVideoAdLoad = "";
    //广告显示
    public String onAdShow = "";
    //视频栏目点击
    public String onAdVideoBarClick = "";
    //广告关闭
    public String onAdClose = "";
    //播放结束
    public String onVideoComplete = "";
    //跳过
    public String onSkippedVideo = "";
    //视频缓存成功
    public String onFullScreenVideoCached = "";
}
