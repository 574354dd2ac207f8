/*
 * Holds startup settings: app identity, debug flag, user id, JS callback names for success and
 * failure, and stage size. Each field defaults to empty or zero.
 */
package com.ad.sdk.csj.param;

public class AdInitParam {
    public String appId;
    public String appName;
    public int debug;
    public String userId;
    public String onSuccess;
    public String onFail;
    public int gameStageWidth; //舞台的宽高
    public int gameStageHeight;

    public AdInitParam() {
        appId = "";
        appName = "";
        debug = 0;
        userId = "";
        onSuccess = "";
        onFail = "";
        gameStageWidth = 0;
        gameStageHeight = 0;
    }
}
