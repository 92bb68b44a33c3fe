/*
 * Shows the toast saying a marker is too far away to be created. Wrapping it in a Runnable lets it
 * be posted to a handler or the UI thread.
 */
package app.handlers;

import app.util.ToastHelper;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainMarkerToastRunnable implements Runnable {

    public final Main_Activity activity;

    @Override
    public final void run() {
        ToastHelper.show(this.activity, R.string.toast_not_create_marker_longaway);
    }

    public MainMarkerToastRunnable(Main_Activity activity) {
        this.activity = activity;
    }
}
