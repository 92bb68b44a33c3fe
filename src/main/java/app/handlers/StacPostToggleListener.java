/*
 * Keeps the activity, icon, checkbox and preference editor it was given, and updates all four on
 * each click. The checkbox state and the "stac_post" flag are handed together to
 * PrefsHelper.setCheckedAndSave. The 9 written to stacPostType is the same value
 * StacMarkersToggleListener restores when posts are shown.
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
 * Toggles speed camera posts. showStacPosts holds the state; each click flips it along with the
 * icon, stacPostType, the checkbox and the "stac_post" preference.
 */
public final class StacPostToggleListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final ImageView icon;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public StacPostToggleListener(Main_Activity main_Activity, ImageView imageView, CheckBox checkBox, SharedPreferences.Editor editor) {
        this.activity = main_Activity;
        this.icon = imageView;
        this.checkBox = checkBox;
        this.editor = editor;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        Main_Activity main_Activity = this.activity;
        ImageView imageView = this.icon;
        CheckBox checkBox = this.checkBox;
        SharedPreferences.Editor editor = this.editor;
        int i = Main_Activity.INITIAL_FLAG;
        main_Activity.playClickSound();
        // Turning off sets the gray icon, showStacPosts false and stacPostType 0. Turning on sets
        // the colored icon, true and 9. For example, a click while posts are shown leaves
        // stacPostType 0 and saves false.
        if (main_Activity.showStacPosts) {
            imageView.setBackgroundResource(R.drawable.post_icon_gray);
            main_Activity.showStacPosts = false;
            main_Activity.stacPostType = 0;
            PrefsHelper.setCheckedAndSave(checkBox, false, editor, "stac_post", false);
            return;
        }
        imageView.setBackgroundResource(R.drawable.post_icon);
        main_Activity.showStacPosts = true;
        main_Activity.stacPostType = 9;
        PrefsHelper.setCheckedAndSave(checkBox, true, editor, "stac_post", true);
    }
}
