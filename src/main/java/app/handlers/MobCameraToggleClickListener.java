/*
 * Row listener in the marker filter dialog for the mob_camera marker. Each tap flips
 * Main_Activity's showMobCameras and moves the row icon, its checkbox, mobCameraFilterValue and
 * the mob_camera key together. The checkbox, new state, editor and key are passed to
 * PrefsHelper.setCheckedAndSave. The editor is the one the dialog shares across its rows.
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
 * Toggles the mob_camera marker filter.
 */
public final class MobCameraToggleClickListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final ImageView icon;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public MobCameraToggleClickListener(Main_Activity activity,
                                        ImageView icon,
                                        CheckBox checkBox,
                                        SharedPreferences.Editor editor) {
        this.activity = activity;
        this.icon = icon;
        this.checkBox = checkBox;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        Main_Activity activity = this.activity;
        ImageView icon = this.icon;
        CheckBox checkBox = this.checkBox;
        SharedPreferences.Editor editor = this.editor;
        // The sound plays on every tap, before the flag is read.
        activity.playClickSound();
        // showMobCameras is the mob_camera filter flag here. The filter dialog reads it to show this
        // row's state when it opens.
        if (!activity.showMobCameras) {
            icon.setBackgroundResource(R.drawable.mobil_icon);
            activity.showMobCameras = true;
            // The value is 30 when the filter is on and 0 when it is off, so it stays tied to the
            // flag.
            activity.mobCameraFilterValue = 30;
            PrefsHelper.setCheckedAndSave(checkBox, true, editor, "mob_camera", true);
        } else {
            icon.setBackgroundResource(R.drawable.mobil_icon_gray);
            activity.showMobCameras = false;
            activity.mobCameraFilterValue = 0;
            PrefsHelper.setCheckedAndSave(checkBox, false, editor, "mob_camera", false);
        }
    }
}
