/*
 * Handles a click in a choice dialog: the first item (which == 0) plays the click sound, then
 * starts DeleteCommentTask for actionType 1 or ReportCommentTask for actionType 11.
 */
package app.handlers;

import android.content.DialogInterface;

import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.Comment_Activity;

// Comment Activity'de seçim dialogu için Listener: ilk seçenekte actionType'a (1 veya 11) göre işlemi başlatır
public final class CommentDeleteListener implements DialogInterface.OnClickListener {
    public final Comment_Activity commentActivity;
    public final int actionType;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Comment_Activity commentActivity = this.commentActivity;
        int actionType = this.actionType;
        List<Comment_Activity.CommentItem> list = commentActivity.commentList;
        Objects.requireNonNull(commentActivity);
        if (which == 0) {
            commentActivity.playClickSound();
            if (actionType == 1) {
                // The task is built from the activity alone and run with no parameters; any other
                // actionType, or any item but the first, starts nothing.
                new Comment_Activity.DeleteCommentTask(commentActivity).execute(new Void[0]);
            } else if (actionType == 11) {
                new Comment_Activity.ReportCommentTask(commentActivity).execute(new Void[0]);
            }
        }
    }

    public CommentDeleteListener(Comment_Activity commentActivity, int actionType) {
        this.commentActivity = commentActivity;
        this.actionType = actionType;
    }
}
