package prefs;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class PrefsHelper {
    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * An absent key gives an empty set.
     */
    public static Set<String> getStringSet(SharedPreferences prefs, String key) {
        return prefs.getStringSet(key, new HashSet<String>());
    }
}
