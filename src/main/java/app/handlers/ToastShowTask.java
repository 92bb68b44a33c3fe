/*
 * Shows the given message as a long toast centered on the main activity. It first cancels any
 * toast still held in activity.toast, so only the newest message stays visible. Nothing is shown
 * once the activity is finishing.
 */
package app.handlers;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.Main_Activity;

public final class ToastShowTask implements Runnable {
    public final Main_Activity activity;
    public final String message;
    public ToastShowTask(final Main_Activity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }
    @Override
    public final void run() {
        // A BadTokenException, raised when the window is no longer valid, is swallowed and no
        // toast appears.
        try {
            if (!activity.isFinishing()) {
                if (activity.toast != null) {
                    activity.toast.cancel();
                }
                // The new toast replaces the stored reference so that the next run can cancel it.
                activity.toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                activity.toast.setGravity(Gravity.CENTER, 0, 0);
                activity.toast.show();
            }
        } catch (WindowManager.BadTokenException e) { }
    }
}
