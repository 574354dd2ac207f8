package com.ad.sdk.csj.evt;

/**
 * 下载广告事件集合
 */
public class AdDownloadEvt {
    //空闲时
    public String onIdle = "";
    //下载中
    public String onDownloadActive = "";
    //下载暂停
    public String onDownloadPaused = "";
    //下载失败
    public String onDownloadFailed = "";
    //下载完成
    public String onDownloadFinished = "";
    //已安装
    public String onInstalled = "";
}
