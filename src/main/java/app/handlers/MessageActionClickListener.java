/*
 * Each listener is bound to one adapter and one message item, fixed at construction. A click plays
 * the click sound and sets needsBlockReload on the message activity. It then opens the profile for
 * that message's avatarId.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Message_Activity;

public final class MessageActionClickListener implements View.OnClickListener {
  public final Message_Activity.MessageAdapter adapter;
  public final Message_Activity.MessageItem message;

  public MessageActionClickListener(Message_Activity.MessageAdapter adapter, Message_Activity.MessageItem message) {
    this.adapter  = adapter;
    this.message  = message;
  }

  @Override
  public final void onClick(View view) {
    Message_Activity.MessageItem message = this.message;

  adapter.messageActivity.playClickSound();
  adapter.messageActivity.needsBlockReload = true;
  Message_Activity.openProfile(adapter.messageActivity, message.avatarId);
  }
}
