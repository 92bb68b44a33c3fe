// Stand-in for Google Maps' MarkerOptions (not the real SDK): the new marker's position and icon.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions icon(BitmapDescriptor d) { icon = d; return this; }
    public MarkerOptions title(String t) { return this; } // the stand-in shows no info window
}
