// Stand-in for Play services' ApiException (not the real SDK): t = its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status t;

    public ApiException(Status status) {
        super(status.u + ": ");
        t = status;
    }
}
