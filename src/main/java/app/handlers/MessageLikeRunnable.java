/*
 * Background job that Message_Activity's adapter runs when a message is liked.
 */
package app.handlers;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.Message_Activity;

/**
 * Background job adding a liked message id to the prefs set "mesidlike".
 */
public final class MessageLikeRunnable implements Runnable {
    public final Message_Activity.MessageAdapter adapter;
    public final Message_Activity.MessageItem message;

    public MessageLikeRunnable(Message_Activity.MessageAdapter adapter, Message_Activity.MessageItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        Message_Activity activity = adapter.messageActivity;
        // Copied before adding because the preferences set must not be changed in place; an absent
        // key starts from an empty set and a repeated id changes nothing.
        Set<String> likedMessages = new HashSet<>(activity.settings.getStringSet("mesidlike", new HashSet<String>()));
        likedMessages.add(message.messageId);
        activity.settings.edit().putStringSet("mesidlike", likedMessages).apply();
        // Reloaded after the write, so the list sees the new like.
        activity.loadLikedMessages();
    }
}
