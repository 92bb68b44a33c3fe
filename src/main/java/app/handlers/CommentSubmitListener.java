/*
 * Sends a new comment from the dialog's text field when it has text, and closes the dialog either
 * way.
 */
package app.handlers;

import android.content.DialogInterface;

import java.util.List;

import tat.example.ildar.seer.Comment_Activity;

// Yorum dialogunda tıklanınca: metin boş değilse yorumu gönderir, sonra dialogu kapatır
public final class CommentSubmitListener implements DialogInterface.OnClickListener {
    public final Comment_Activity commentActivity;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Comment_Activity commentActivity = this.commentActivity;
        List<Comment_Activity.CommentItem> list2 = commentActivity.commentList;
        commentActivity.playClickSound();
        String obj = commentActivity.commentEditText.getText().toString();
        if (EditTextLengthUtil.getTextLength(commentActivity.commentEditText) > 0) {
            // The text goes into commentDraft before the task starts, because the task receives
            // only the activity; when getTextLength reports 0 or less, nothing is stored or sent.
            commentActivity.commentDraft = obj;
            new Comment_Activity.CreateCommentTask(commentActivity).execute(new Void[0]);
        }
        // Cancelled on both paths, so an empty field just closes the dialog.
        dialogInterface.cancel();
    }

    public CommentSubmitListener(Comment_Activity commentActivity) {
        this.commentActivity = commentActivity;
    }
}
