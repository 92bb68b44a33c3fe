/*
 * Handles clicks on two Main_Activity bottom-sheet buttons, chosen by mode. Mode 0 reports the
 * selected marker and hides the sheet, unless the marker is an admin marker or too far away; then
 * a toast explains why and nothing is sent. Any other mode sets toastMessage to the user-count
 * text, logs an event and calls startWithTermsCheck.
 */
package app.handlers;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainSheetButtonListener implements View.OnClickListener {
    public final int mode;
    public final Main_Activity activity;

    public MainSheetButtonListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Main_Activity activity = this.activity;
                int i = Main_Activity.INITIAL_FLAG;
                activity.playClickSound();
                // The admin check comes first, so an admin marker that is also far away shows the
                // stac toast, not the distance toast.
                if (!activity.isAdminMarker) {
                    if (!activity.isFarAway) {
                        LatLng latLng = activity.markerPosition;
                        // Sends the marker's stored position, type and id with 1 and false. The
                        // sheet is hidden only after the report call returns.
                        activity.sendMarkerReport(latLng.latitude, latLng.longitude, activity.markerType2, 1, activity.markerId2, false);
                        activity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                        return;
                    }
                    activity.showToast(activity.getResources().getString(R.string.sheet_distance_not_interact_toast));
                    return;
                }
                activity.showToast(activity.getResources().getString(R.string.sheet_stac_not_interact_toast));
                return;
            }
            default: {
                Main_Activity activity2 = this.activity;
                int i = Main_Activity.INITIAL_FLAG;
                activity2.toastMessage = activity2.getResources().getString(R.string.user_count_text);
                activity2.playClickSound();
                activity2.analytics.logEvent("press_userCount_button", activity2.analyticsParams);
                activity2.startWithTermsCheck();
                return;
            }
        }
    }
}
