// Stand-in for Google Maps' CameraUpdateFactory statics as R8 placed them (not the real SDK): c = newLatLngZoom,
// m() = the factory delegate (x2 = zoomOut, zoomIn).
package androidx.savedstate;

import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;

public final class a_2 {
    public static final Factory FACTORY = new Factory();

    public static CameraUpdate c(LatLng p, float zoom) {
        return new CameraUpdate(new t3.b_2(p, zoom, 0f, Float.NaN, Float.NaN));
    }

    public static Factory m() {
        return FACTORY;
    }

    public static final class Factory {
        public t3.b_2 x2() throws RemoteException { return new t3.b_2(null, Float.NaN, -1f, Float.NaN, Float.NaN); }
        public t3.b_2 zoomIn() { return new t3.b_2(null, Float.NaN, 1f, Float.NaN, Float.NaN); }
    }
}
