// Stand-in for Google Maps' binder wrapper of OnMapLongClickListener (not the real SDK): holds the app's listener.
package j4;

import com.google.android.gms.maps.GoogleMap;

public final class k_2 {
    public final GoogleMap.OnMapLongClickListener a;

    public k_2(GoogleMap.OnMapLongClickListener a) {
        this.a = a;
    }
}
