// Stand-in for Google Maps' CameraUpdate (not the real SDK): wraps the update object.
package com.google.android.gms.maps;

public final class CameraUpdate {
    public final t3.b_2 a;

    public CameraUpdate(t3.b_2 a) {
        this.a = a;
    }
}
