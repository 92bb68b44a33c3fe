/*
 * Positive-button handler for the marker comment dialog. It reads commentInput, stores the text in
 * commentText and starts CreateCommentTask.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainCommentSendListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Main_Activity act = this.activity;
        act.playClickSound();
        // The text is read before the length check. Both come from the same field, so a non-empty
        // length means text holds what will be sent.
        String text = act.commentInput.getText().toString();
        // Empty input sends nothing and shows a hint. The cancel runs either way.
        if (EditTextLengthUtil.getTextLength(act.commentInput) > 0) {
            // commentText is assigned before the task object is created, so the new value is in
            // place when CreateCommentTask starts.
            act.commentText = text;
            new Main_Activity.CreateCommentTask(act).execute();
            act.showToast(act.getResources().getString(R.string.sheet_comments_send_toast));
        } else {
            act.showToast(act.getResources().getString(R.string.please_enter_text));
        }
        dialogInterface.cancel();

    }

    public MainCommentSendListener(Main_Activity activity) {
        this.activity = activity;
    }
}
