// Stand-in for Mobile Ads' LoadAdError (not the real SDK); code 3 = no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int NO_FILL = 3;

    public LoadAdError(int code) {
        super(code);
    }
}
