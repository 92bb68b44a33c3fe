// Stand-in for an R8-merged static helper (not a library class): stores a string-set preference.
package android.support.v4.media;

import android.content.SharedPreferences;

import java.util.Set;

public final class a_2 {
    public static void c(SharedPreferences prefs, String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }
}
