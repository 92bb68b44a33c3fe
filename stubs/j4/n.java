// Stand-in for Google Maps' binder wrapper of OnMapLoadedCallback (not the real SDK): holds the app's listener.
package j4;

import com.google.android.gms.maps.GoogleMap;

public final class n {
    public final GoogleMap.OnMapLoadedCallback a;

    public n(GoogleMap.OnMapLoadedCallback a) {
        this.a = a;
    }
}
