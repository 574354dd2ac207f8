package com.ad.sdk.csj.evt;

/**
 * 激励视频事件集合
 */
public class AdRewardVideoEvt extends AdBaseEvt {
    //视频缓存成功
    public String onRewardVideoCached = "";
    //加载成功时返回
    public String onRewardVideoAdLoad = "";
    //广告显示
    public String onAdShow = "";
    //视频栏目点击
    public String onAdVideoBarClick = "";
    //广告关闭
    public String onAdClose = "";
    //播放结束
    public String onVideoComplete = "";
    //播放出错
    public String onVideoError = "";
    //奖励校验
    public String onRewardVerify = "";
    //跳过
    public String onSkippedVideo = "";
}
