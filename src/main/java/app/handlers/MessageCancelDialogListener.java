/*
 * A shared, stateless dialog listener reached through the instance field. It cancels the dialog
 * whose button was pressed. Reading Message_Activity.messageList into a local has no effect on the
 * outcome.
 */
package app.handlers;

import android.content.DialogInterface;

import java.util.List;

import tat.example.ildar.seer.Message_Activity;

public final class MessageCancelDialogListener implements DialogInterface.OnClickListener {
    public static final MessageCancelDialogListener instance = new MessageCancelDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        List<Message_Activity.MessageItem> messages = Message_Activity.messageList;
        dialogInterface.cancel();
    }
}
