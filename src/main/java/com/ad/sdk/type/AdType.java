/*
 * Names the five ad formats that the SDK wrapper supports.
 */
package com.ad.sdk.type;

public enum AdType {
    Splash, Banner, Interaction, RewardVideo, FullScreenVideo
}
