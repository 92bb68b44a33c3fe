/*
 * Runs on the worker thread that CommentLikeClickListener starts when a like is withdrawn. It
 * removes the comment id from the commidlike set in the activity's preferences and then reloads
 * the activity's liked comments.
 */
package app.handlers;

import java.util.HashSet;
import java.util.Set;

import prefs.PrefsHelper;
import tat.example.ildar.seer.Comment_Activity;

/**
 * Background job removing a liked comment identifier.
 */
public final class RemoveCommentLikeRunnable implements Runnable {

    public final Comment_Activity.CommentAdapter adapter;
    public final Comment_Activity.CommentItem comment;

    public RemoveCommentLikeRunnable(Comment_Activity.CommentAdapter adapter,
                                     Comment_Activity.CommentItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void run() {
        Comment_Activity.CommentItem commentItem = comment;
        Comment_Activity activity = adapter.activity;
        String commentId = commentItem.commentId;

        // When the key is absent, nothing is written and loadLikedComments is not called. Removing
        // an id that is not in the set still writes the copy back.
        if (activity.prefs.contains("commidlike")) {
            Set<String> likedComments = new HashSet<>(PrefsHelper.getStringSet(activity.prefs, "commidlike"));
            likedComments.remove(commentId);
            activity.prefs.edit()
                    .putStringSet("commidlike", likedComments)
                    .apply();
            activity.loadLikedComments();
        }
    }
}
