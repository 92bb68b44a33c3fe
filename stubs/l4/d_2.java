// Stand-in for Google Maps' Marker (not the real SDK): keeps position, icon and tag on the stand-in map.
package l4;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public final class d_2 {
    public final j4.a_2 map;
    public LatLng position;
    public BitmapDescriptor icon;
    public Object tag;

    public d_2(j4.a_2 map, e_2 o) {
        this.map = map;
        position = o.position;
        icon = o.icon;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public void setTag(Object t) { tag = t; }
    public Object getTag() { return tag; }
    public void remove() { map.markers.remove(this); }
}
