/*
 * Static shortcuts that each write one preference value with apply, which changes the in-memory
 * values at once and saves to disk in the background.
 */
package prefs;

import android.content.SharedPreferences;
import android.widget.CheckBox;

import java.util.HashSet;
import java.util.Set;

public final class PrefsHelper {
    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putStringSet(SharedPreferences prefs, String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    /**
     * Sets the check box and stores the value under key through the given editor.
     */
    public static void setCheckedAndSave(CheckBox checkBox, boolean checked, SharedPreferences.Editor editor, String key, boolean value) {
        // checked and value are separate arguments, so the stored value need not match the box;
        // the editor is applied here, so any earlier puts on it are saved too.
        checkBox.setChecked(checked);
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * An absent key gives an empty set.
     */
    public static Set<String> getStringSet(SharedPreferences prefs, String key) {
        // The returned set must not be changed in place; callers copy it into a new HashSet before
        // adding or removing, as the like and block handlers do.
        return prefs.getStringSet(key, new HashSet<String>());
    }
}
