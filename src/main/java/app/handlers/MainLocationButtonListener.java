/*
 * Handles clicks on two Main_Activity map buttons, chosen by mode. Mode 0 logs an event and, when
 * a location fix is active, sends a marker report of type 40 at the current position. Any other
 * mode cycles the location button through camera modes 3, 1 and 2. Both modes end with
 * startWithTermsCheck.
 */
package app.handlers;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainLocationButtonListener implements View.OnClickListener {
    public final int mode;
    public final Main_Activity activity;

    public MainLocationButtonListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Main_Activity activity = this.activity;
                activity.analytics.logEvent("press_dps_button", activity.analyticsParams);
                activity.playClickSound();
                if (activity.locationActive) {
                    // Apart from the position, the report arguments are fixed at type 40, 0, 0 and
                    // false. Without an active location nothing is sent, but startWithTermsCheck
                    // still runs.
                    activity.sendMarkerReport(activity.latitude, activity.longitude, 40, 0, 0, false);
                }
                activity.startWithTermsCheck();
                return;
            }
            default: {
                Main_Activity activity2 = this.activity;
                int i = Main_Activity.INITIAL_FLAG;
                activity2.playClickSound();
                activity2.analytics.logEvent("press_location_button", activity2.analyticsParams);
                // Mode 3 becomes 1, with the disabled icon and northUp off. Mode 1 becomes 2, with
                // the north icon, northUp on and, if located, the camera moved to the user. Mode 2
                // is handed to resetLocationState. Any other value, for example 0, changes
                // nothing.
                int currentMode = activity2.cameraMode;
                if (currentMode == 3) {
                    activity2.cameraMode = 1;
                    activity2.locationEnableButton.setBackgroundResource(R.drawable.location_disable);
                    activity2.northUp = false;
                } else if (currentMode == 1) {
                    activity2.cameraMode = 2;
                    activity2.locationEnableButton.setBackgroundResource(R.drawable.location_north);
                    activity2.northUp = true;
                    if (activity2.locationActive) {
                        // A bearing of 0.0 points the map north to match northUp, while zoom and
                        // tilt keep the activity's current values.
                        activity2.moveCameraTo(new LatLng(activity2.latitude, activity2.longitude), 0.0f, activity2.cameraZoom, activity2.cameraTilt);
                    }
                } else if (currentMode == 2) {
                    activity2.resetLocationState();
                }
                activity2.startWithTermsCheck();
                return;
            }
        }
    }
}
