/*
 * Handles a click in a terms dialog on the message screen: dismisses the dialog, sets
 * termsCheckPending and opens Terms_Of_Use_Activity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Terms_Of_Use_Activity;

// Mesaj aktivitesinde dialogu kapatıp kullanım koşulları ekranını açar
public final class TermsAcceptListener implements View.OnClickListener {
    public final Message_Activity messageActivity;
    public final androidx.appcompat.app.AlertDialog dialog;
    @Override
    public final void onClick(View view) {
        Message_Activity messageActivity = this.messageActivity;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        List<Message_Activity.MessageItem> list = Message_Activity.messages;
        Objects.requireNonNull(messageActivity);
        // Dismiss, not cancel, so any cancel listener on this dialog does not run.
        dialog.dismiss();
        // The flag is set before the new activity starts, so it is already true by the time
        // Terms_Of_Use_Activity is launched.
        messageActivity.termsCheckPending = true;
        messageActivity.startActivity(new Intent(messageActivity, Terms_Of_Use_Activity.class));
    }

    public TermsAcceptListener(Message_Activity messageActivity, androidx.appcompat.app.AlertDialog dialog) {
        this.messageActivity = messageActivity;
        this.dialog = dialog;
    }
}
