/*
 * Stand-in for the ad service's entry point. There is no server, so init only takes the settings
 * and the ad manager hands out loaders that answer with plain local ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
