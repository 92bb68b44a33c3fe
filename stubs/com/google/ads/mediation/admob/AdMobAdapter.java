// Stand-in for Mobile Ads' AdMobAdapter (not the real SDK): only the class that keys an ad request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
