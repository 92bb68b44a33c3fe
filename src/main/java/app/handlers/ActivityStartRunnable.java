/*
 * Runnable that only calls loadLikedMessages on the Comment_Activity it holds, so the reload can
 * be handed to any executor or handler.
 */
package app.handlers;

import tat.example.ildar.seer.Comment_Activity;

/**
 * Loads the liked message ids (prefs "mesidlike") on whatever thread runs this Runnable.
 */
public final class ActivityStartRunnable implements Runnable {
    public final Comment_Activity commentActivity;

    public ActivityStartRunnable(Comment_Activity commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public final void run() {
        commentActivity.loadLikedMessages();
    }
}
