// Stand-in for Mobile Ads' AdSize (not the real SDK): BANNER = the 320x50 banner.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
