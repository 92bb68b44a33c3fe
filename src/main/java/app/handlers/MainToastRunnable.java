/*
 * Runnable that shows a long, centred toast on Main_Activity. It keeps at most one visible by
 * cancelling the toast held in currentToast first.
 */
package app.handlers;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.Main_Activity;

// Показывает сообщение по центру экрана, заменяя предыдущее.
public final class MainToastRunnable implements Runnable {
    public final Main_Activity activity;
    public final String message;

    public MainToastRunnable(Main_Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // A BadTokenException from showing the toast is swallowed, so the runnable ends without
        // effect.
        try {
            if (!activity.isFinishing()) {
                // Cancelling the previous toast before replacing the reference stops messages from
                // queueing behind each other.
                if (activity.currentToast != null) {
                    activity.currentToast.cancel();
                }
                activity.currentToast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                activity.currentToast.setGravity(Gravity.CENTER, 0, 0);
                activity.currentToast.show();
                // toastMessage is cleared only after a toast was shown; a finishing activity keeps
                // it.
                activity.toastMessage = "";
            }
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
