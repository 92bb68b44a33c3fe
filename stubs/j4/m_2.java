// Stand-in for Google Maps' binder wrapper of OnCameraIdleListener (not the real SDK): holds the app's listener.
package j4;

public final class m_2 {
    public final a_2.d_2 a;

    public m_2(a_2.d_2 a) {
        this.a = a;
    }
}
