// Stand-in for Play services' Status (not the real SDK): a status code and its resolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int statusCode;
    public final PendingIntent pendingIntent;

    public Status(int code, PendingIntent resolution) {
        statusCode = code;
        pendingIntent = resolution;
    }

    public boolean hasResolution() {
        return pendingIntent != null;
    }
}
