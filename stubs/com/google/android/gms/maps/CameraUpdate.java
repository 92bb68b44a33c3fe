// Stand-in for Google Maps' CameraUpdate (not the real SDK): wraps the update object.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class CameraUpdate {
    public final IObjectWrapper a;

    public CameraUpdate(IObjectWrapper a) {
        this.a = a;
    }
}
