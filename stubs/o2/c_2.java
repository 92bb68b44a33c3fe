// Stand-in for Mobile Ads' AdListener (not the real SDK): f = onAdLoaded, e = another event, c = onAdFailedToLoad.
package o2;

public abstract class c_2 {
    public void f() {
    }

    public void e() {
    }

    public void c(l_2 error) {
    }
}
