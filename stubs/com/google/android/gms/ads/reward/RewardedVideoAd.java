// Stand-in for the ads SDK's RewardedVideoAd (not served): loads and shows no ad and calls its
// listener never.
package com.google.android.gms.ads.reward;

public class RewardedVideoAd {

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    /** Shows the loaded ad; the stand-in has none. */
    public void q() {
    }
}
