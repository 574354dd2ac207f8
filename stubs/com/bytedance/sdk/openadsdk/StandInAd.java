/*
 * Shared part of the ad service's stand-in ads (not a type of the service): every ad is of the
 * download type (interaction type 4); a download listener is told onIdle when set, and a click on
 * the ad runs the download of the ad's app through to its install. Reports go through the main
 * looper.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

abstract class StandInAd {
    private static final long APP_BYTES = 1 << 20;
    final AdSlot slot;
    final Handler main = new Handler(Looper.getMainLooper());
    private TTAppDownloadListener downloadListener;

    StandInAd(AdSlot slot) {
        this.slot = slot;
    }

    public int getInteractionType() {
        return 4;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
        listener.onIdle();
    }

    void download() {
        if (downloadListener == null) return;
        String fileName = slot.codeId + ".apk";
        downloadListener.onDownloadActive(APP_BYTES, APP_BYTES / 2, fileName, slot.codeId);
        downloadListener.onDownloadFinished(APP_BYTES, fileName, slot.codeId);
        downloadListener.onInstalled(fileName, slot.codeId);
    }

    // Each time the view comes on screen, report runs on the main looper.
    void whenShown(View view, Runnable report) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(report);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
