// Stand-in for Google Maps' UiSettings (not the real SDK): holds its delegate.
package t3;

public final class e_2 {
    public final k4.e_2 t;

    public e_2(k4.e_2 t) {
        this.t = t;
    }
}
