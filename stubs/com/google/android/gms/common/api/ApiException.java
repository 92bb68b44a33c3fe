// Stand-in for Play services' ApiException (not the real SDK): holds its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status mStatus;

    public ApiException(Status status) {
        super(status.statusCode + ": ");
        mStatus = status;
    }
}
