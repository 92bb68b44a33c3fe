/*
 * Opens the profile of a message's author. It plays the click sound, sets needsBlockReload on the
 * message activity, then asks Message_Activity to open the profile for the item's avatarId.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Message_Activity;

//Profile
public final class MessageItemOwnerClickListener implements View.OnClickListener {
    public final Message_Activity.MessageHolder holder;
    public final Message_Activity.MessageItem item;
    public MessageItemOwnerClickListener(final Message_Activity.MessageHolder holder, final Message_Activity.MessageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        holder.activity.playClickSound();
        // The flag is set before openProfile, so it is already true when the profile opens.
        holder.activity.needsBlockReload = true;
        Message_Activity.openProfile(holder.activity, item.avatarId);
    }
}
