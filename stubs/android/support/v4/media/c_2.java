// Stand-in for an R8-merged static helper (not a library class): sets a check box and stores a boolean preference.
package android.support.v4.media;

import android.content.SharedPreferences;
import android.widget.CheckBox;

public final class c_2 {
    public static void c(CheckBox checkBox, boolean checked, SharedPreferences.Editor editor, String key, boolean value) {
        checkBox.setChecked(checked);
        editor.putBoolean(key, value);
        editor.apply();
    }
}
