/*
 * Pay button handler on the message screen. It plays a click, cancels the dialog and starts
 * Old_Pay_Activity.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Old_Pay_Activity;

public final class MessagePayDialogListener implements DialogInterface.OnClickListener {

    public final Message_Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.playClickSound();
        dialogInterface.cancel();
        // premiumDialogShowing is cleared before the pay screen opens; its result returns under request
        // code 1.
        this.activity.premiumDialogShowing = false;
        Intent payIntent = new Intent(activity, Old_Pay_Activity.class);
        this.activity.startActivityForResult(payIntent, 1);
    }

    public MessagePayDialogListener(Message_Activity activity) {
        this.activity = activity;
    }
}
