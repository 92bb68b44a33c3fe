/*
 * Button of the marker type chooser that a long press opens; it hands the pressed position and
 * type 60 to the comment dialog.
 */
package app.handlers;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

// Weight control marker (type 60) at the pressed point: its comment dialog, then the chooser closes.
public final class MainMarkerVesiClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final LatLng position;
    public final androidx.appcompat.app.AlertDialog dialog;

    public MainMarkerVesiClickListener(Main_Activity activity, LatLng position, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // showCommentDialog plays the click and shows the label above the title; its OK listener
        // later sends type 60 and this position, so this click itself sends nothing.
        activity.showCommentDialog(60, position.latitude, position.longitude,
                activity.getResources().getString(R.string.marker_create_message),
                activity.getResources().getString(R.string.marker_mobile_vesi));
        // Closing the chooser after the comment dialog has opened leaves only the comment dialog
        // on screen.
        dialog.dismiss();
    }
}
