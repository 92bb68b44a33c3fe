/*
 * A dialog OK handler for writing a message in Message_Activity. Non-empty input is stored in
 * newMessageText, loadDirection and sendingImage are set, and a CreateMessageTask is started.
 * Empty input only shows a toast asking for text.
 */
package app.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public final class MessageSendDialogListener implements DialogInterface.OnClickListener {
    public final Message_Activity activity;
    public final EditText input;

    public MessageSendDialogListener(Message_Activity message_Activity, EditText editText) {
        this.activity = message_Activity;
        this.input = editText;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Message_Activity message_Activity = this.activity;
        EditText editText = this.input;
        List<Message_Activity.MessageItem> messages = Message_Activity.messageList;
        Objects.requireNonNull(message_Activity);
        // The text is read once, before the length check, and that same string is what gets stored
        // in newMessageText.
        String text = editText.getText().toString();
        if (EditTextLengthUtil.getTextLength(editText) > 0) {
            message_Activity.newMessageText = text;
            message_Activity.loadDirection = 1;
            message_Activity.sendingImage = true;
            new Message_Activity.CreateMessageTask(message_Activity).execute(new Void[0]);
            return;
        }
        message_Activity.showToast(message_Activity.getResources().getString(R.string.please_enter_text));
    }
}
