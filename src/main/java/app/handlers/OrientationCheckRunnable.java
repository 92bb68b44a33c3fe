/*
 * A runnable that re-applies Main_Activity's button layout when the activity is not finishing and
 * the screen is in landscape. Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In portrait,
 * or while finishing, the layout is left as it is.
 */
package app.handlers;

import tat.example.ildar.seer.Main_Activity;

public final class OrientationCheckRunnable implements Runnable {
    public final Main_Activity activity;

    public OrientationCheckRunnable(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        Main_Activity main_Activity = this.activity;
        int i = Main_Activity.INITIAL_FLAG;
        if (!main_Activity.isFinishing() && main_Activity.getResources().getConfiguration().orientation == 2) {
            main_Activity.applyButtonLayout();
        }
    }
}
