// Stand-in for Play services' ResolvableApiException (not the real SDK).
package com.google.android.gms.common.api;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
