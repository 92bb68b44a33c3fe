package app.handlers;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public final class TermsCheckListener implements View.OnClickListener {
    public final Message_Activity messageActivity;
    public final CheckBox termsCheckBox;
    public final AlertDialog termsDialog;

    public TermsCheckListener(Message_Activity messageActivity, CheckBox checkBox, AlertDialog termsDialog) {
        this.messageActivity = messageActivity;
        this.termsCheckBox = checkBox;
        this.termsDialog = termsDialog;
    }

    @Override
    public final void onClick(View view) {
        Message_Activity m = messageActivity;
        CheckBox termsChecked = termsCheckBox;
        AlertDialog dialog = termsDialog;
        List<Message_Activity.MessageItem> msgList = Message_Activity.messages;
        Objects.requireNonNull(m);
        // If checked, it dismisses the terms dialog, opens the comment dialog, then passes
        // "termsofuse" and 1 to PrefsHelper.putInt. If unchecked, the dialog stays open and a toast is shown.
        if (termsChecked.isChecked()) {
            dialog.dismiss();
            m.showCommentDialog();
            prefs.PrefsHelper.putInt(m.settings, "termsofuse", 1);
        } else {
            m.showToast(m.getResources().getString(R.string.toast_terms_of_use));
        }
    }
}
