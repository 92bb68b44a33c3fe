/*
 * Runnable that calls the message activity's loadLikedMessages when run; it holds only the
 * activity, so all data comes from the activity at run time.
 */
package app.handlers;

import java.util.List;

import tat.example.ildar.seer.Message_Activity;

public final class MessageUpdateRunnable implements Runnable {
    public final Message_Activity messageActivity;

    @Override
    public final void run() {
        Message_Activity messageActivity = this.messageActivity;
        List<Message_Activity.MessageItem> list = Message_Activity.messages;
        messageActivity.loadLikedMessages();
    }

    public MessageUpdateRunnable(Message_Activity messageActivity) {
        this.messageActivity = messageActivity;
    }
}
