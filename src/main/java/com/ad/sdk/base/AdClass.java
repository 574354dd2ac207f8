/*
 * Base class for ad providers, holding the activity, its root layout, the callback target and the
 * screen scale values. init stores what later calls need, and callJS sends events back through the
 * stored reflected method. The default show, hide and result methods only log, and subclasses
 * override them.
 */
package com.ad.sdk.base;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class AdClass {
    /**
     * Static, so it is shared by every instance; this class never sets it.
     */
    public static boolean isInit = false;
    public Activity mActivity;
    public RelativeLayout mRelativeLayout;
    /**
     * mMethod and mObject are set only by init, so callJS needs init to have run first.
     */
    protected Method mMethod;
    protected String mInitString;
    protected Object mObject;
    public String userId;
    public int gameStageWidth, gameStageHeight;
    public int dpi = 0;
    /**
     * Stay zero unless a subclass fills them in.
     */
    public double widthDiff = 0, heightDiff = 0, dpDiff = 0;

    public void callJS(String event, String param) {
        try {
            // Reflection failures are only printed. An exception thrown by the target arrives
            // wrapped in InvocationTargetException, so the caller is not told.
            mMethod.invoke(mObject, event, param);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void hideBanner(int type) {
        System.out.println("隐藏Banner");
    }

    public void hideInteraction() {
        System.out.println("隐藏Interaction");
    }

    public void init(Activity activity, String initString, Method method, Object object) {
        System.out.println("SDK初始化");
        mActivity = activity;
        mInitString = initString;
        mMethod = method;
        mObject = object;
        // The view with id 999 must be in the activity's layout; otherwise this is null.
        mRelativeLayout = mActivity.findViewById(999);
    }

    public void initFail(){
        System.out.println("SDK初始化失败");
    }

    public void initSuccess(){
        System.out.println("SDK初始化成功");
    }

    public void showBanner(String bannerParam) {
        System.out.println("显示Banner");
    }

    public void showFullScreenVideo(String fullScreenParam) {
        System.out.println("显示FullScreenVideo");
    }

    public void showInteraction(String interactionParam) {
        System.out.println("显示Interaction");
    }

    public void showRewardVideo(String rewardVideoParam) {
        System.out.println("显示RewardVideo");
    }

    public void showSplash(String splashParam) {
        System.out.println("显示Splash");
    }
}
