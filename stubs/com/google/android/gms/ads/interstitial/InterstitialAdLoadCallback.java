// Stand-in for Mobile Ads' InterstitialAdLoadCallback (not the real SDK).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(w2.a_2 ad) {
    }

    public void onAdFailedToLoad(o2.l_2 error) {
    }
}
