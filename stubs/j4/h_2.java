// Stand-in for Google Maps' binder wrapper of OnMapReadyCallback (not the real SDK): holds the app's listener.
package j4;

import com.google.android.gms.maps.OnMapReadyCallback;

public final class h_2 {
    public final OnMapReadyCallback a;

    public h_2(OnMapReadyCallback a) {
        this.a = a;
    }
}
