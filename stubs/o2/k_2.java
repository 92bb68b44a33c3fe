// Stand-in for Mobile Ads' FullScreenContentCallback (not the real SDK): a = dismissed, c = shown, b = failed to show.
package o2;

public abstract class k_2 {
    public void a() {
    }

    public void c() {
    }

    public void b(a_2 error) {
    }
}
