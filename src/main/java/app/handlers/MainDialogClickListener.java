/*
 * Dialog button listener that ignores which button was pressed and acts only on the action given
 * at construction. Action 1 requests location updates from Main_Activity, action 2 has it check
 * location settings, and any other action does nothing.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

/**
 * Dialog button handler for Main_Activity; the action selects what is run.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;
    public final int action;

    public MainDialogClickListener(Main_Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            activity.requestLocationUpdates();
        } else if (action == 2) {
            activity.checkLocationSettings();
        }
    }
}
