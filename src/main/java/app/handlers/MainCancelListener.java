/*
 * Plays the activity's click sound and then cancels the dialog; cancelling rather than dismissing
 * means the dialog's cancel listener, if set, is called too.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

// Main_Activity'de dialogu kapatan Listener
public final class MainCancelListener implements DialogInterface.OnClickListener {
    public final Main_Activity mainActivity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Main_Activity mainActivity = this.mainActivity;
        mainActivity.playClickSound();
        dialog.cancel();
    }

    public MainCancelListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
