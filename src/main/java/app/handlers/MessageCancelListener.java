/*
 * Clears Message_Activity's premiumDialogShowing when the attached dialog is cancelled, for
 * example by back press, touch outside or cancel(). A plain dismiss() does not call this.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Message_Activity;

public final class MessageCancelListener implements DialogInterface.OnCancelListener {
    public final Message_Activity messageActivity;
    public MessageCancelListener(Message_Activity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        messageActivity.premiumDialogShowing = false;
    }
}
