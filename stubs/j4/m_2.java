// Stand-in for Google Maps' binder wrapper of OnCameraIdleListener (not the real SDK): holds the app's listener.
package j4;

import com.google.android.gms.maps.GoogleMap;

public final class m_2 {
    public final GoogleMap.OnCameraIdleListener a;

    public m_2(GoogleMap.OnCameraIdleListener a) {
        this.a = a;
    }
}
