/*
 * A runnable that sets a mode-1 MainChatOrImageClickListener on Main_Activity's iconImage. A View
 * holds a single click listener, so each run replaces whatever listener was set before.
 */
package app.handlers;

import tat.example.ildar.seer.Main_Activity;

public final class MarkerClickSetupRunnable implements Runnable {
    public final Main_Activity activity;

    public MarkerClickSetupRunnable(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        Main_Activity main_Activity = this.activity;
        main_Activity.iconImage.setOnClickListener(new MainChatOrImageClickListener(main_Activity, 1));
    }
}
