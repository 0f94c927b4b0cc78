// Stand-in for the ads SDK's RewardItem (not served): the reward a watched ad grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
