/*
 * Ad load callback whose only effect is the activity's interstitialAd field.
 */
package app.handlers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import tat.example.ildar.seer.Main_Activity;

// The interstitial shown before the menu, chat, medals and toasts: kept when loaded, none when it failed.
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Main_Activity activity;

    public InterstitialLoadCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // null makes ensureReady load a fresh ad next time and makes startWithTermsCheck show the
        // toast without an ad.
        activity.interstitialAd = null;
    }
}
