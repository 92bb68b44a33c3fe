/*
 * Toggles the mobile text display on the main screen. Each click flips activity.showMobileText and
 * switches the icon between the coloured and gray drawables. It also has PrefsHelper set the
 * checkbox and save "mob_text" with the new value through the editor that was passed in.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

import prefs.PrefsHelper;

public final class MobTextToggleListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final ImageView icon;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;
    public MobTextToggleListener(final Main_Activity activity, final ImageView icon, final CheckBox checkBox, final SharedPreferences.Editor editor) {
        this.activity = activity;
        this.icon = icon;
        this.checkBox = checkBox;
        this.editor = editor;
    }
    @Override
    public final void onClick(final View view) {
        activity.playClickSound();
        // The current state comes from the activity field, not from the checkbox, so the two only
        // stay in step when changes go through this listener.
        if (!activity.showMobileText) {
            icon.setBackgroundResource(R.drawable.txt_icon);
            activity.showMobileText = true;
            // From false, a click gives true: the coloured icon, a checked box and "mob_text"
            // saved as true.
            PrefsHelper.setCheckedAndSave(checkBox, true, editor, "mob_text", true);
        }
        else
        {
            icon.setBackgroundResource(R.drawable.txt_icon_gray);
            activity.showMobileText = false;
            PrefsHelper.setCheckedAndSave(checkBox, false, editor, "mob_text", false);
        }
    }
}
