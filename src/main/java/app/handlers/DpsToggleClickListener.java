/*
 * Row listener in the marker filter dialog. It flips Main_Activity's showMobDps flag and keeps the
 * row's icon, its checkbox, dpsFilterValue and the mob_dps key in step with the flag. Each change
 * passes the checkbox, the new state, the editor and the key to PrefsHelper.setCheckedAndSave. The
 * editor is the one the dialog shares with its other rows.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

import prefs.PrefsHelper;

/**
 * Toggles the mob_dps marker filter.
 */
public final class DpsToggleClickListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final ImageView dpsIcon;
    public final CheckBox dpsCheckBox;
    public final SharedPreferences.Editor editor;

    public DpsToggleClickListener(Main_Activity activity,
                                  ImageView dpsIcon,
                                  CheckBox dpsCheckBox,
                                  SharedPreferences.Editor editor) {
        this.activity = activity;
        this.dpsIcon = dpsIcon;
        this.dpsCheckBox = dpsCheckBox;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        Main_Activity activity = this.activity;
        ImageView dpsIcon = this.dpsIcon;
        CheckBox dpsCheckBox = this.dpsCheckBox;
        SharedPreferences.Editor editor = this.editor;
        // The click sound plays before either branch, so every tap makes a sound.
        activity.playClickSound();
        // showMobDps is the mob_dps filter flag. The filter dialog reads it to choose this row's
        // checkbox and icon when it opens.
        if (!activity.showMobDps) {
            dpsIcon.setBackgroundResource(R.drawable.dps_icon);
            activity.showMobDps = true;
            // Enabling sets dpsFilterValue to 40 and disabling sets it to 0, so the filter value
            // stays paired with the flag.
            activity.dpsFilterValue = 40;
            PrefsHelper.setCheckedAndSave(dpsCheckBox, true, editor, "mob_dps", true);
        } else {
            dpsIcon.setBackgroundResource(R.drawable.dps_icon_gray);
            activity.showMobDps = false;
            activity.dpsFilterValue = 0;
            PrefsHelper.setCheckedAndSave(dpsCheckBox, false, editor, "mob_dps", false);
        }
    }
}
