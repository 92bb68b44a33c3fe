package app.handlers;

import android.view.View;

import java.util.List;

import tat.example.ildar.seer.Message_Activity;

/**
 * Opens the profile belonging to the message's avatarId.
 */
public final class MessageActionClickListener implements View.OnClickListener {
  public final Message_Activity.MessageAdapter holder;
  public final Message_Activity.MessageItem message;

  public MessageActionClickListener(Message_Activity.MessageAdapter holder, Message_Activity.MessageItem message) {
    this.holder  = holder;
    this.message  = message;
  }

  @Override
  public final void onClick(View view) {
    Message_Activity.MessageAdapter __holder = holder;
    Message_Activity.MessageItem message = this.message;
    final List<Message_Activity.MessageItem> messageList = Message_Activity.messages;

  __holder.messageActivity.playClickSound();
  // Raised before openProfile is called, so the flag is already set when the profile opens.
  __holder.messageActivity.needsBlockReload = true;
  Message_Activity.openProfile(__holder.messageActivity, message.avatarId);
  }
}
