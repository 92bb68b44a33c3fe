// Stand-in for GMS' Preconditions (not the real SDK).
package m3;

import android.os.Looper;

public final class n {
    public static void d(String message) { // checkMainThread
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }

    public static <T> T i(T o, String message) { // checkNotNull
        if (o == null) throw new NullPointerException(message);
        return o;
    }
}
