/*
 * Runs off the UI thread. It reads the commidlike string set from the comment activity's
 * preferences, adds this comment's id, writes the set back, and then has the activity reload its
 * liked comments.
 */
package app.handlers;

import java.util.HashSet;
import java.util.Set;

import prefs.PrefsHelper;
import tat.example.ildar.seer.Comment_Activity;

/**
 * Background job adding a liked comment identifier.
 */
public final class AddCommentLikeRunnable implements Runnable {

    public final Comment_Activity.CommentAdapter adapter;
    public final Comment_Activity.CommentItem comment;

    public AddCommentLikeRunnable(Comment_Activity.CommentAdapter adapter,
                                  Comment_Activity.CommentItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void run() {
        Comment_Activity.CommentItem commentItem = comment;
        Comment_Activity activity = adapter.activity;

        String commentId = commentItem.commentId;
        if (activity.prefs.contains("commidlike")) {
            // The set that was read is copied into a new HashSet before the add, so the add never
            // touches the read set. Adding an id that is already present leaves the set unchanged.
            Set<String> likedComments = new HashSet<>(PrefsHelper.getStringSet(activity.prefs, "commidlike"));
            likedComments.add(commentId);
            PrefsHelper.putStringSet(activity.prefs, "commidlike", likedComments);
        } else {
            Set<String> likedComments = new HashSet<>();
            likedComments.add(commentId);
            PrefsHelper.putStringSet(activity.prefs, "commidlike", likedComments);
        }

        activity.loadLikedComments();
    }
}
