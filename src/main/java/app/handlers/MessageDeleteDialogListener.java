/*
 * Handles the item list in a message options dialog. Item 0 plays a click and starts either
 * DeleteMessageTask or ReportMessageTask, chosen by requestType.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Message_Activity;

public final class MessageDeleteDialogListener implements DialogInterface.OnClickListener {

    public final Message_Activity messageActivity;
    public final int requestType;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Message_Activity act = this.messageActivity;
        int theRequestType = this.requestType;

        // Other items do nothing and play no sound.
        if (which == 0) {
            act.playClickSound();
            // requestType 1 deletes. Any other value, for example 0 or 2, reports.
            if (theRequestType == 1) {
                new Message_Activity.DeleteMessageTask(act).execute();
            } else {
                new Message_Activity.ReportMessageTask(act).execute();
            }
        }
    }

    public MessageDeleteDialogListener(Message_Activity messageActivity, int requestType) {
        this.messageActivity = messageActivity;
        this.requestType = requestType;
    }
}
