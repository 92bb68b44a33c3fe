// Stand-in for Google Maps' binder wrapper of OnMapReadyCallback (not the real SDK): holds the app's listener.
package j4;

public final class h_2 {
    public final c_2 a;

    public h_2(c_2 a) {
        this.a = a;
    }
}
