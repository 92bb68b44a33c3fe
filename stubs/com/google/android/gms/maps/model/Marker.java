// Stand-in for Google Maps' Marker (not the real SDK): keeps position, icon and tag on the stand-in map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    public final GoogleMap map;
    public LatLng position;
    public BitmapDescriptor icon;
    public Object tag;

    public Marker(GoogleMap map, MarkerOptions o) {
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
