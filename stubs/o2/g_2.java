// Stand-in for Mobile Ads' AdSize (not the real SDK): n = the 320x50 banner.
package o2;

public final class g_2 {
    public static final g_2 n = new g_2();
}
