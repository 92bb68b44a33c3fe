/*
 * A shared, stateless dialog button listener reached through the instance field. Its onClick reads
 * Message_Activity.messageList into a local and does nothing else, so it neither cancels nor
 * dismisses the dialog itself.
 */
package app.handlers;

import android.content.DialogInterface;

import java.util.List;

import tat.example.ildar.seer.Message_Activity;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    public EmptyDialogListener() {
    }

    public static final EmptyDialogListener instance = new EmptyDialogListener();

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        List<Message_Activity.MessageItem> messages = Message_Activity.messageList;
    }
}
