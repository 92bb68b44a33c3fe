/*
 * Background job that Message_Activity's adapter runs when a like is taken back.
 */
package app.handlers;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.Message_Activity;

/**
 * Background job removing a liked message id from the prefs set "mesidlike".
 */
public final class MessageUnlikeRunnable implements Runnable {
    public final Message_Activity.MessageAdapter adapter;
    public final Message_Activity.MessageItem message;
    public final int kind;

    public MessageUnlikeRunnable(Message_Activity.MessageAdapter adapter, Message_Activity.MessageItem message, int kind) {
        this.adapter = adapter;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        Message_Activity activity = adapter.messageActivity;
        // Without the key there is nothing to remove, so nothing is written or reloaded.
        if (activity.settings.contains("mesidlike")) {
            // Copied because the preferences set must not be changed in place; removing an id that
            // is not there still writes back the same set.
            Set<String> likedMessages = new HashSet<>(activity.settings.getStringSet("mesidlike", new HashSet<String>()));
            likedMessages.remove(message.messageId);
            activity.settings.edit().putStringSet("mesidlike", likedMessages).apply();
            // loadLikedMessages reads the set again, so the list shows the change.
            activity.loadLikedMessages();
        }
    }
}
