/*
 * Stand-in for the ad service's reward video ad: show plays it at once (there is no video) and
 * reports on the main looper to the listener set when show is called: onAdShow, onVideoComplete,
 * onRewardVerify (verified when the request has a user id, else not, with an error message),
 * onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends StandInAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener player = listener;
        main.post(() -> {
            player.onAdShow();
            player.onVideoComplete();
            if (slot.userId == null || slot.userId.isEmpty()) {
                player.onRewardVerify(false, 0, "", 40001, "no user id to reward");
            } else {
                player.onRewardVerify(true, 1, "reward", 0, "");
            }
            player.onAdClose();
        });
    }
}
