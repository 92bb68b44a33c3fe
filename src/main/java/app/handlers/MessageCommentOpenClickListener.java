/*
 * Click handler on a message row that opens Comment_Activity for that message. The body is the
 * same as MessageCommentLaunchClickListener.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Message_Activity;

// Открывает комментарии к выбранному сообщению.
public final class MessageCommentOpenClickListener implements View.OnClickListener {
    public final Message_Activity.MessageHolder holder;
    public final Message_Activity.MessageItem item;

    public MessageCommentOpenClickListener(Message_Activity.MessageHolder holder, Message_Activity.MessageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        holder.activity.playClickSound();
        Intent intent = new Intent(holder.activity, Comment_Activity.class);
        intent.putExtra("server", holder.activity.serverId);
        // messageId is sent as a String extra, so the receiver must read it as a string.
        intent.putExtra("messageId", String.valueOf(item.messageId));
        // needsLikesReload is set to true before Comment_Activity starts.
        holder.activity.needsLikesReload = true;
        holder.activity.startActivity(intent);
    }
}
