// Stand-in for Google Maps' CircleOptions (not the real SDK): t center, u radius, v stroke width, w stroke colour, x fill colour.
package l4;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    public LatLng t;
    public double u;
    public float v = 10f;
    public int w = 0xff000000, x;
}
