// Stand-in for Google Maps' Circle (not the real SDK): keeps its centre and is its own delegate (a; m1 = setRadius).
package l4;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class a_2 {
    public final a_2 a = this;
    public final j4.a_2 map;
    public final LatLng center;

    public a_2(j4.a_2 map, b_2 o) {
        this.map = map;
        center = o.t;
    }

    public void m1(double radius) throws RemoteException {
    }

    public void remove() {
        map.circles.remove(this);
    }
}
