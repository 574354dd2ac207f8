/*
 * Forwards every ad call to one AdClass instance whose class name is given at run time, and
 * carries ad events back into the game's JavaScript. The first init call creates that instance by
 * reflection, and the show and hide methods do nothing until it exists. init also passes the
 * reflected callJS method and a shared AdSdk object, which the ad class later uses to report
 * events. callJS queues a script on the GL thread that calls jsb.__CALLGAME with the event and the
 * quoted parameter.
 */
package com.ad.sdk;

import com.ad.sdk.base.AdClass;

import java.lang.reflect.Method;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdSdk {
    /**
     * Kept only as the receiver for the reflected callJS method.
     */
    private static AdSdk mThis;
    private static AdClass adClass;

    public static void hideBanner(int type) {
        if (adClass == null) return;
        adClass.hideBanner(type);
    }

    public static void hideInteraction() {
        if (adClass == null) return;
        adClass.hideInteraction();
    }

    public static void init(String className, String initParam) {
        try {
            if (adClass == null) {
                // Needs a public no-argument constructor; a missing class, or one that is not an
                // AdClass, is caught below and leaves adClass null.
                adClass = (AdClass) Class.forName(className).newInstance();
            }
            // isInit is set only by a subclass (CsjSDK as its init starts), so init runs again on
            // each call until then.
            if (!AdClass.isInit) {
                if (mThis == null) {
                    mThis = new AdSdk();
                }
                // AdClass.callJS invokes this Method on mThis, which is how ad events reach callJS
                // below.
                Method method = mThis.getClass().getMethod("callJS", String.class, String.class);
                adClass.init(AppActivity.sContext, initParam, method, mThis);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBanner(String jsonString) {
        if (adClass == null) return;
        adClass.showBanner(jsonString);
    }

    public static void showFullScreenVideo(String jsonString) {
        if (adClass == null) return;
        adClass.showFullScreenVideo(jsonString);
    }

    public static void showInteraction(String jsonString) {
        if (adClass == null) return;
        adClass.showInteraction(jsonString);
    }

    public static void showRewardVideo(String jsonString) {
        if (adClass == null) return;
        adClass.showRewardVideo(jsonString);
    }

    public static void showSplash(String jsonString) {
        if (adClass == null) return;
        adClass.showSplash(jsonString);
    }

    public void callJS(final String evt, final String param) {
        if ("".equals(evt)) {
            System.out.println("空事件");
            return;
        }
        // runOnGLThread queues the script, so callJS returns before the script is evaluated.
        AppActivity.sContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("通知" + evt);
                // param goes into a single-quoted JS string literal
                String quotedParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // evt is inserted without quotes and is read as JS code. For example, evt onOk
                // with param it's gives jsb.__CALLGAME(onOk, 'it\'s'), and a null param gives
                // 'null'.
                Cocos2dxJavascriptJavaBridge.evalString("jsb.__CALLGAME(" + evt + ", '" + quotedParam + "')");
            }
        });
    }
}
