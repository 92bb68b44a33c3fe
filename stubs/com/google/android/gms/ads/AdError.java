// Stand-in for Mobile Ads' AdError (not the real SDK): a code (getCode).
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
