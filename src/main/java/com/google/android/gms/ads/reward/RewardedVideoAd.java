package com.google.android.gms.ads.reward;

/**
 * Implementers must supply both setRewardedVideoAdListener and show, since neither has a default
 * body.
 */
public interface RewardedVideoAd {
    public abstract void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    public abstract void show();
}
