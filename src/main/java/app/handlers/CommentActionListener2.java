/*
 * Handles a click in a choice dialog: the first item (which == 0) plays the click sound, then
 * starts DeleteMessageTask when actionType is 1 or ReportMessageTask when it is 11. Any other item
 * does nothing.
 */
package app.handlers;

import android.content.DialogInterface;

import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.Comment_Activity;

// Comment Activity'de seçim dialogu için Listener: ilk seçenekte actionType'a (1 veya 11) göre işlemi başlatır
public final class CommentActionListener2 implements DialogInterface.OnClickListener {
    public final Comment_Activity commentActivity;
    public final int actionType;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Comment_Activity commentActivity = this.commentActivity;
        int actionType = this.actionType;
        List<Comment_Activity.CommentItem> list2 = commentActivity.commentList;
        Objects.requireNonNull(commentActivity);
        if (which == 0) {
            commentActivity.playClickSound();
            if (actionType == 1) {
                // Each task gets only the activity, so whatever it acts on must already be held
                // there; any other actionType value only plays the sound.
                new Comment_Activity.DeleteMessageTask(commentActivity).execute(new Void[0]);
            } else {
                if (actionType == 11) {
                    new Comment_Activity.ReportMessageTask(commentActivity).execute(new Void[0]);
                }
            }
        }
    }

    public CommentActionListener2(Comment_Activity commentActivity, int actionType) {
        this.commentActivity = commentActivity;
        this.actionType = actionType;
    }
}
