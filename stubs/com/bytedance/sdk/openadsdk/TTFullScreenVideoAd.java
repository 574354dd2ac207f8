/*
 * Stand-in for the ad service's full-screen video ad: show plays it at once (there is no video)
 * and reports on the main looper to the listener set when show is called: onAdShow,
 * onVideoComplete, onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends StandInAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener player = listener;
        main.post(() -> {
            player.onAdShow();
            player.onVideoComplete();
            player.onAdClose();
        });
    }
}
