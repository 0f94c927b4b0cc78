/*
 * Callbacks a rewarded video ad sends the listener set through setRewardedVideoAdListener: loaded,
 * failed with a code, opened, started, rewarded.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void K();

    void M();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem data);

    void onRewardedVideoAdFailedToLoad(int code);

    void onRewardedVideoStarted();

    void m();
}
