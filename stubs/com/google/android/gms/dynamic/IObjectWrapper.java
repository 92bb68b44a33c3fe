// Stand-in for GMS' IObjectWrapper holding a camera update (not the real SDK): how it changes the camera.
package com.google.android.gms.dynamic;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class IObjectWrapper {
    public final LatLng target; // null keeps the target
    public final float zoom, zoomBy, tilt, bearing; // NaN keeps the value

    public IObjectWrapper(LatLng target, float zoom, float zoomBy, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public CameraPosition apply(CameraPosition p) {
        float z = Float.isNaN(zoom) ? p.zoom + zoomBy : zoom;
        // Zoom is held to 2..21 everywhere (21 zoomed in stays 21), while the real map's limits
        // vary with place and map type.
        return new CameraPosition(target == null ? p.target : target, Math.max(2f, Math.min(21f, z)),
                Float.isNaN(tilt) ? p.tilt : tilt, Float.isNaN(bearing) ? p.bearing : bearing);
    }
}
