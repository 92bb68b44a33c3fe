/*
 * Background job for a like on the comment screen: it stores the message id, then reloads the
 * liked ids.
 */
package app.handlers;

import java.util.HashSet;
import java.util.Set;

import prefs.PrefsHelper;
import tat.example.ildar.seer.Comment_Activity;

/**
 * Background job adding the shown message's id to the liked message ids.
 */
public final class LikeRunnable implements Runnable {
    public final Comment_Activity activity;
    public final int kind;

    public LikeRunnable(Comment_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The set from preferences is copied because the returned set must not be changed in
        // place; adding an id that is already there changes nothing.
        Set<String> likedMessages = new HashSet<>(PrefsHelper.getStringSet(activity.prefs, "mesidlike"));
        likedMessages.add(activity.messageId);
        activity.prefs.edit().putStringSet("mesidlike", likedMessages).apply();
        // Reloaded after the write, so the screen sees the new id.
        activity.loadLikedMessages();
    }
}
