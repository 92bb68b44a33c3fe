// Stand-in for Google Maps' binder wrapper of CancelableCallback (not the real SDK): holds the app's listener.
package j4;

import com.google.android.gms.maps.GoogleMap;

public final class f_2 {
    public final GoogleMap.CancelableCallback a;

    public f_2(GoogleMap.CancelableCallback a) {
        this.a = a;
    }
}
