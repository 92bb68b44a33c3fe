// Stand-in for an R8-merged AndroidX static helper (not a library class): stores one boolean preference.
package androidx.fragment.app;

import android.content.SharedPreferences;

public final class c1_2 {
    public static void b(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
