// Stand-in for Google Maps' binder wrapper of OnMarkerClickListener (not the real SDK): holds the app's listener.
package j4;

import com.google.android.gms.maps.GoogleMap;

public final class l_2 {
    public final GoogleMap.OnMarkerClickListener a;

    public l_2(GoogleMap.OnMarkerClickListener a) {
        this.a = a;
    }
}
