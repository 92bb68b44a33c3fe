/*
 * Cancel button of the set-name dialog on the own profile screen: it plays the click sound and
 * cancels the dialog, leaving userName unchanged and sending nothing.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.My_Profile_Activity;

public final class ChangeNameCancelListener implements DialogInterface.OnClickListener {
    public final My_Profile_Activity activity;

    public ChangeNameCancelListener(My_Profile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.playClickSound();
        dialogInterface.cancel();
    }
}
