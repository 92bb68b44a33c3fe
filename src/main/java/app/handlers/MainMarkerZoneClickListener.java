/*
 * Dialog button handler that opens the comment dialog for a new marker of type 45 at the tapped
 * map position, then closes the chooser dialog.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

// Создаёт маркер типа 45 в выбранной точке и закрывает диалог.
public final class MainMarkerZoneClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    /**
     * The map point chosen before this dialog opened; it is fixed for the listener's lifetime.
     */
    public final com.google.android.gms.maps.model.LatLng position;
    public final androidx.appcompat.app.AlertDialog dialog;

    public MainMarkerZoneClickListener(Main_Activity activity, com.google.android.gms.maps.model.LatLng position,
                                       androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Type 45 uses the marker_mobile_zona label; latitude and longitude are passed in that order.
        activity.showCommentDialog(
                45,
                position.latitude,
                position.longitude,
                activity.getResources().getString(R.string.marker_create_message),
                activity.getResources().getString(R.string.marker_mobile_zona));
        // The chooser closes after showCommentDialog is called, matching the create and text
        // listeners.
        dialog.dismiss();
    }
}
