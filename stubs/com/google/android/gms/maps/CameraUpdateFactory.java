// Stand-in for Google Maps' CameraUpdateFactory (not the real SDK): builds camera updates.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition c) { return new CameraUpdate(new t3.b_2(c.target, c.zoom, 0f, c.tilt, c.bearing)); }
}
