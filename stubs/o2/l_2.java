// Stand-in for Mobile Ads' LoadAdError (not the real SDK); code 3 = no fill.
package o2;

public class l_2 extends a_2 {
    public static final int NO_FILL = 3;

    public l_2(int code) {
        super(code);
    }
}
