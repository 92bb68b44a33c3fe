// Stand-in for Play services' LocationResult (not the real SDK): t = the locations, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    public final List<Location> t;

    public LocationResult(List<Location> t) {
        this.t = t;
    }
}
