/*
 * Handles a dialog option in one of two modes. Mode 0 treats activity as Main_Activity and extra
 * as a LatLng; it opens a comment dialog at that point and dismisses this dialog. Any other mode
 * treats activity as My_Profile_Activity and extra as a CheckBox. A checked box dismisses the
 * dialog, starts the image step that matches avatarState, and stores "termsofuse" as 1. An
 * unchecked box only shows the terms toast and leaves the dialog open.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.R;

public final class DialogOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity, extra;
    public final androidx.appcompat.app.AlertDialog dialog;
    public DialogOptionClickListener(final androidx.fragment.app.FragmentActivity activity, final Object extra, final androidx.appcompat.app.AlertDialog dialog, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.extra = extra;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0 -> {
                ((Main_Activity)activity).showCommentDialog(30, ((LatLng)extra).latitude, ((LatLng)extra).longitude, (((Main_Activity)activity).getResources().getString(R.string.marker_create_message)), (((Main_Activity)activity).getResources().getString(R.string.marker_mobile_camera)));
                dialog.dismiss();
            }
            default -> {
                if (((CheckBox)extra).isChecked()) {
                    dialog.dismiss();
                    // An avatarState of 0 goes straight to pickImage; any other value, such as 1,
                    // shows the image options dialog instead.
                    if (((My_Profile_Activity)activity).avatarState == 0) ((My_Profile_Activity)activity).pickImage();
                    else ((My_Profile_Activity)activity).showImageOptionsDialog();
                    final SharedPreferences.Editor editor = ((My_Profile_Activity)activity).prefs.edit();
                    editor.putInt("termsofuse", 1);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                } else ((My_Profile_Activity)activity).showToast(((My_Profile_Activity)activity).getResources().getString(R.string.toast_terms_of_use));
            }
        }
    }
}
