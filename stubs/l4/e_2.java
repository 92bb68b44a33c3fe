// Stand-in for Google Maps' MarkerOptions (not the real SDK): r = position.
package l4;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public final class e_2 {
    public LatLng position;
    public BitmapDescriptor icon;

    public e_2 r(LatLng p) { position = p; return this; }
    public e_2 icon(BitmapDescriptor d) { icon = d; return this; }
    public e_2 title(String t) { return this; } // the stand-in shows no info window
}
