// Stand-in for GMS' Preconditions (not the real SDK).
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }

    public static <T> T checkNotNull(T o, String message) {
        if (o == null) throw new NullPointerException(message);
        return o;
    }
}
