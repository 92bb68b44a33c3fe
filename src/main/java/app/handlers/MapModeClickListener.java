/*
 * Serves two map buttons, chosen by mode. Mode 0 reports the marker at markerPosition and hides
 * the bottom sheet, but only for a non-admin marker that is not far away; otherwise it shows a
 * toast giving the reason. Other modes log an analytics event and step alertRadius to the next
 * value. They set the matching button background, toast text and saved rezhim level, then call
 * startWithTermsCheck.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Handles the marker report button and the mode switch button on the map screen.
 */
public final class MapModeClickListener implements View.OnClickListener {

    /**
     * 0 selects the report action, and any other value selects the radius switch.
     */
    public final int mode;
    public final Main_Activity activity;

    public MapModeClickListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Main_Activity activity = this.activity;
                activity.playClickSound();
                // The admin check comes first, so a far-away admin marker gets the admin toast,
                // not the distance one.
                if (!activity.isAdminMarker) {
                    if (!activity.isFarAway) {
                        LatLng singleMarker = activity.markerPosition;
                        // Sends the marker coordinates with 0, 1, markerId2 and false. The sheet
                        // is hidden only after the report call returns.
                        activity.sendMarkerReport(singleMarker.latitude, singleMarker.longitude, 0, 1, activity.markerId2, false);
                        activity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else {
                        activity.showToast(activity.getResources().getString(R.string.sheet_distance_not_interact_toast));
                    }
                } else {
                    activity.showToast(activity.getResources().getString(R.string.sheet_stac_not_interact_toast));
                }
                break;
            }
            default: {
                Main_Activity activity = this.activity;
                activity.playClickSound();
                activity.analytics.logEvent("press_rezhim_button", activity.analyticsParams);

                // An alertRadius outside 250, 500 and 1000 matches no case. Then nothing
                // changes and nothing is saved, but startWithTermsCheck still runs.
                SharedPreferences.Editor preferencesEditor = activity.preferences.edit();
                // Cycles 250 -> 500 -> 1000 -> 250
                switch (activity.alertRadius) {
                    case 250:
                        activity.layersButton.setBackgroundResource(R.drawable.rezhim_2);
                        activity.alertRadius = 500;
                        activity.toastMessage = activity.getResources().getString(R.string.rezhim_street_2_toast);
                        // The saved rezhim level is 1, 2 or 3 for radius 250, 500 or 1000, written
                        // with apply. Example: at 500, a tap sets the radius to 1000, sets
                        // background rezhim_3 and stores 3.
                        preferencesEditor.putInt("rezhim", 2);
                        preferencesEditor.apply();
                        break;
                    case 500:
                        activity.layersButton.setBackgroundResource(R.drawable.rezhim_3);
                        activity.alertRadius = 1000;
                        activity.toastMessage = activity.getResources().getString(R.string.rezhim_higway_toast);
                        preferencesEditor.putInt("rezhim", 3);
                        preferencesEditor.apply();
                        break;
                    case 1000:
                        activity.layersButton.setBackgroundResource(R.drawable.rezhim_1);
                        activity.alertRadius = 250;
                        activity.toastMessage = activity.getResources().getString(R.string.rezhim_street_1_toast);
                        preferencesEditor.putInt("rezhim", 1);
                        preferencesEditor.apply();
                        break;
                }
                activity.startWithTermsCheck();
                break;
            }
        }
    }
}
