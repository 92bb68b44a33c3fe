// Stand-in for Google Maps' binder wrapper of OnMapLoadedCallback (not the real SDK): holds the app's listener.
package j4;

public final class n {
    public final a_2.e_2 a;

    public n(a_2.e_2 a) {
        this.a = a;
    }
}
