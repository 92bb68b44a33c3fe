/*
 * Background job for taking back a like on the comment screen.
 */
package app.handlers;

import java.util.HashSet;
import java.util.Set;

import prefs.PrefsHelper;
import tat.example.ildar.seer.Comment_Activity;

/**
 * Background job removing the shown message's id from the liked message ids.
 */
public final class UnlikeRunnable implements Runnable {
    public final Comment_Activity activity;
    public final int kind;

    public UnlikeRunnable(Comment_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Without the key there is nothing to remove, so nothing is written or reloaded.
        if (activity.prefs.contains("mesidlike")) {
            // Copied because the preferences set must not be changed in place; removing an absent
            // id writes back the same set.
            Set<String> likedMessages = new HashSet<>(PrefsHelper.getStringSet(activity.prefs, "mesidlike"));
            likedMessages.remove(activity.messageId);
            activity.prefs.edit().putStringSet("mesidlike", likedMessages).apply();
            activity.loadLikedMessages();
        }
    }
}
