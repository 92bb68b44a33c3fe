// Stand-in for Google Maps' Circle (not the real SDK): keeps its centre and is its own delegate.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;

public final class Circle {
    public final Circle delegate = this;
    public final GoogleMap map;
    public final LatLng center;

    public Circle(GoogleMap map, CircleOptions o) {
        this.map = map;
        center = o.center;
    }

    /**
     * Empty: the radius is not kept, unlike the real circle.
     */
    public void setRadius(double radius) throws RemoteException {
    }

    public void remove() {
        map.circles.remove(this);
    }
}
