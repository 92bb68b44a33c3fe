/*
 * Dialog button handler that opens the comment dialog for a new marker of type 40 at the tapped
 * map position, then closes the chooser dialog.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

// Создаёт маркер типа 40 в выбранной точке и закрывает диалог.
public final class MainMarkerCreateClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final com.google.android.gms.maps.model.LatLng position;
    public final androidx.appcompat.app.AlertDialog dialog;

    public MainMarkerCreateClickListener(Main_Activity activity, com.google.android.gms.maps.model.LatLng position,
                                         androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Arguments in order: type 40, latitude, longitude, the shared marker_create_message title
        // and the marker_mobile_dps label. The text and zone listeners differ only in type and
        // label.
        activity.showCommentDialog(
                40,
                position.latitude,
                position.longitude,
                activity.getResources().getString(R.string.marker_create_message),
                activity.getResources().getString(R.string.marker_mobile_dps));
        // dismiss runs after showCommentDialog, so the chooser closes only once the new dialog has
        // been requested.
        dialog.dismiss();
    }
}
