// Stand-in for Google Maps' CameraUpdateFactory (not the real SDK): builds camera updates.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng p, float zoom) { return androidx.savedstate.a_2.c(p, zoom); }
    public static CameraUpdate newLatLng(LatLng p) { return new CameraUpdate(new t3.b_2(p, Float.NaN, 0f, Float.NaN, Float.NaN)); }
    public static CameraUpdate newCameraPosition(CameraPosition c) { return new CameraUpdate(new t3.b_2(c.target, c.zoom, 0f, c.tilt, c.bearing)); }
}
