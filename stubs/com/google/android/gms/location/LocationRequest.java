// Stand-in for Play services' LocationRequest (not the real SDK): t priority, u interval, v fastest interval,
// w fastest interval set explicitly, B wait for an accurate location; r checks an interval.
package com.google.android.gms.location;

public final class LocationRequest {
    public int t = 102;
    public long u = 3600000L, v = 600000L;
    public boolean w, B;

    public static void r(long millis) {
        if (millis < 0L) throw new IllegalArgumentException("invalid interval: " + millis);
    }
}
