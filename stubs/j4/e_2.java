// Stand-in for Google Maps' binder wrapper of OnCameraMoveStartedListener (not the real SDK): holds the app's listener.
package j4;

import com.google.android.gms.maps.GoogleMap;

public final class e_2 {
    public final GoogleMap.OnCameraMoveStartedListener a;

    public e_2(GoogleMap.OnCameraMoveStartedListener a) {
        this.a = a;
    }
}
