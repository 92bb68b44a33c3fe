// Stand-in for Google Maps' CameraUpdateFactory (not the real SDK): builds camera updates; delegate() = the factory
// delegate (zoomOut, zoomIn).
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Builds camera updates with no initialization step, unlike Google Maps, whose factory throws
 * until the maps SDK has been initialized.
 */
public final class CameraUpdateFactory {
    public static final Delegate DELEGATE = new Delegate();

    public static CameraUpdate newCameraPosition(CameraPosition c) { return new CameraUpdate(new IObjectWrapper(c.target, c.zoom, 0f, c.tilt, c.bearing)); }

    public static CameraUpdate newLatLngZoom(LatLng p, float zoom) {
        return new CameraUpdate(new IObjectWrapper(p, zoom, 0f, Float.NaN, Float.NaN));
    }

    public static Delegate delegate() {
        return DELEGATE;
    }

    public static final class Delegate {
        public IObjectWrapper zoomOut() throws RemoteException { return new IObjectWrapper(null, Float.NaN, -1f, Float.NaN, Float.NaN); }
        public IObjectWrapper zoomIn() throws RemoteException { return new IObjectWrapper(null, Float.NaN, 1f, Float.NaN, Float.NaN); }
    }
}
