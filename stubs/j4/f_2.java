// Stand-in for Google Maps' binder wrapper of CancelableCallback (not the real SDK): holds the app's listener.
package j4;

public final class f_2 {
    public final a_2.a_3 a;

    public f_2(a_2.a_3 a) {
        this.a = a;
    }
}
