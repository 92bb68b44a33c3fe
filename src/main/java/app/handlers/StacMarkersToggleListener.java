package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

import prefs.PrefsHelper;

/**
 * Toggles the stac marker layer. showStacCameras holds the on/off state; each click flips it and
 * updates the icon, the checkbox and the "stac_markers" preference.
 */
public final class StacMarkersToggleListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final ImageView icon;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public StacMarkersToggleListener(Main_Activity main_Activity, ImageView imageView, CheckBox checkBox, SharedPreferences.Editor editor) {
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
        if (main_Activity.showStacCameras) {
            imageView.setBackgroundResource(R.drawable.stac_icon_gray);
            main_Activity.showStacCameras = false;
            // Turning off zeroes both stacMarkerType and stacPostType.
            main_Activity.stacMarkerType = 0;
            checkBox.setChecked(false);
            main_Activity.stacPostType = 0;
            editor.putBoolean("stac_markers", false);
            editor.apply();
            return;
        }
        imageView.setBackgroundResource(R.drawable.stac_icon);
        main_Activity.showStacCameras = true;
        // Turning on sets stacMarkerType to 19 and gives stacPostType back its 9 when the post row is on.
        main_Activity.stacMarkerType = 19;
        main_Activity.stacPostType = main_Activity.showStacPosts ? 9 : 0;
        PrefsHelper.setCheckedAndSave(checkBox, true, editor, "stac_markers", true);
    }
}
