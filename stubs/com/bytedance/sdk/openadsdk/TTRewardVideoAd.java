/*
 * Stand-in for the ad service's reward video ad: show plays it at once (there is no video) and
 * reports on the main looper, after the caller has set its listener: onAdShow, onVideoComplete,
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
        main.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            if (slot.userId == null || slot.userId.isEmpty()) {
                listener.onRewardVerify(false, 0, "", 40001, "no user id to reward");
            } else {
                listener.onRewardVerify(true, 1, "reward", 0, "");
            }
            listener.onAdClose();
        });
    }
}
