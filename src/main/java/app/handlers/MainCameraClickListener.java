/*
 * Camera button handler. It logs an analytics event and plays a click. When location is active it
 * reports a marker at the current coordinates, and it always finishes with startWithTermsCheck.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MainCameraClickListener implements View.OnClickListener {

    public final Main_Activity activity;

    @Override
    public final void onClick(View view) {
        Main_Activity act = this.activity;
        act.analytics.logEvent("press_camera_button", act.analyticsParams);
        act.playClickSound();
        // Without an active location the report is skipped, but startWithTermsCheck still runs.
        if (act.locationActive) {
            act.sendMarkerReport(act.latitude, act.longitude, 30, 0, 0, false);
        }
        act.startWithTermsCheck();
    }

    public MainCameraClickListener(Main_Activity activity) {
        this.activity = activity;
    }
}
