// Stand-in for Google Maps' binder wrapper of OnMapLongClickListener (not the real SDK): holds the app's listener.
package j4;

public final class k_2 {
    public final a_2.c_2 a;

    public k_2(a_2.c_2 a) {
        this.a = a;
    }
}
