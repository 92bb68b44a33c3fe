// Stand-in for Google Maps' binder wrapper of OnMarkerClickListener (not the real SDK): holds the app's listener.
package j4;

public final class l_2 {
    public final a_2.b_2 a;

    public l_2(a_2.b_2 a) {
        this.a = a;
    }
}
