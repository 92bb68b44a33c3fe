/*
 * Runs a readiness step for Main_Activity that depends on the integer stored under "adsfrod" in
 * its preferences. On the first run, when the key is missing, it calls ensureReady and stores 0.
 * On later runs it calls ensureReady only while the stored value is still 0.
 */
package app.handlers;

import android.content.SharedPreferences;

import prefs.PrefsHelper;
import tat.example.ildar.seer.Main_Activity;

public final class AdsFrequencyRunnable implements Runnable {
    public final Main_Activity activity;

    public AdsFrequencyRunnable(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        Main_Activity main_Activity = this.activity;
        SharedPreferences sharedPreferences = main_Activity.preferences;
        if (sharedPreferences.contains("adsfrod")) {
            // Any nonzero stored value turns the run into a no-op. For example, a stored 1 skips
            // ensureReady entirely.
            if (sharedPreferences.getInt("adsfrod", 0) == 0) {
                main_Activity.ensureReady();
                return;
            }
            return;
        }
        main_Activity.ensureReady();
        PrefsHelper.putInt(main_Activity.preferences, "adsfrod", 0);
    }
}
