// Stand-in for the ads SDK's RewardedVideoAdListener (not served): the callbacks a rewarded ad makes.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void K();

    void M();

    void N();

    void S();

    void l();

    void m();
}
