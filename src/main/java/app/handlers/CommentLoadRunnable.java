package app.handlers;

import java.util.List;

import tat.example.ildar.seer.Comment_Activity;

/**
 * Calls loadLikedComments on whatever thread runs this Runnable; it holds the activity until then.
 */
public final class CommentLoadRunnable implements Runnable {
    public final Comment_Activity commentActivity;
    public CommentLoadRunnable(Comment_Activity commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public final void run() {
        Comment_Activity activity = commentActivity;
        List<Comment_Activity.CommentItem> list = activity.commentList;
        activity.loadLikedComments();
    }
}
