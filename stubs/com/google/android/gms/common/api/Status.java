// Stand-in for Play services' Status (not the real SDK): u status code, w resolution; r = hasResolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int u;
    public final PendingIntent w;

    public Status(int code, PendingIntent resolution) {
        u = code;
        w = resolution;
    }

    public boolean r() {
        return w != null;
    }
}
