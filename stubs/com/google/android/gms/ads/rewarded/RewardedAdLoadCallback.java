// Stand-in for Mobile Ads' RewardedAdLoadCallback (not the real SDK).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(o2.l_2 error) {
    }
}
