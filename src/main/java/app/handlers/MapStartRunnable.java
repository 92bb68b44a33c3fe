/*
 * Starts the activity's alarmPlayer when run; the player is read at run time, so the field must be
 * set by then.
 */
package app.handlers;

import tat.example.ildar.seer.Main_Activity;

// Main_Activity'de alarmPlayer'ı başlatan Runnable
public final class MapStartRunnable implements Runnable {
    public final Main_Activity mainActivity;

    @Override
    public final void run() {
        this.mainActivity.alarmPlayer.start();
    }

    public MapStartRunnable(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
