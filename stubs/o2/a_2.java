// Stand-in for Mobile Ads' AdError (not the real SDK): a code and a message.
package o2;

public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        a = code;
        b = message;
    }
}
