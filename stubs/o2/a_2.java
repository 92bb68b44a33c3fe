// Stand-in for Mobile Ads' AdError (not the real SDK): a code.
package o2;

public class a_2 {
    public final int a;

    public a_2(int code) {
        a = code;
    }
}
