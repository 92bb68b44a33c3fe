/*
 * Dialog button handler for Comment_Activity: whichever button it is attached to, it plays the
 * click sound and then cancels the dialog, which also runs any cancel listener set on that dialog.
 */
package app.handlers;

import android.content.DialogInterface;

import java.util.List;

import tat.example.ildar.seer.Comment_Activity;

public final class CommentCancelListener2 implements DialogInterface.OnClickListener {
    public final Comment_Activity commentActivity;
    public CommentCancelListener2(Comment_Activity commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Comment_Activity comment = commentActivity;
        List<Comment_Activity.CommentItem> allComments = comment.commentList;
        comment.playClickSound();
        dialogInterface.cancel();
    }
}
