// Stand-in for Google Maps' binder wrapper of OnCameraMoveStartedListener (not the real SDK): holds the app's listener.
package j4;

public final class e_2 {
    public final a_2.f_2 a;

    public e_2(a_2.f_2 a) {
        this.a = a;
    }
}
