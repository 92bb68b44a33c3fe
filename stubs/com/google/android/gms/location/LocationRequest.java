// Stand-in for Play services' LocationRequest (not the real SDK): its settings; checkInterval rejects a negative interval.
package com.google.android.gms.location;

public final class LocationRequest {
    public int priority = 102;
    public long interval = 3600000L, fastestInterval = 600000L;
    public boolean explicitFastestInterval, waitForAccurateLocation;

    public static void checkInterval(long millis) {
        if (millis < 0L) throw new IllegalArgumentException("invalid interval: " + millis);
    }
}
