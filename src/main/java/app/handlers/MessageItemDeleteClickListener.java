/*
 * Handles the delete control on a message row. It plays the click sound, then opens
 * Message_Activity's confirmation dialog for the item's messageId. It passes 1 when the item's
 * avatarId equals this device's code and 11 otherwise.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Message_Activity;

public final class MessageItemDeleteClickListener implements View.OnClickListener {
    public final Message_Activity.MessageHolder holder;
    public final Message_Activity.MessageItem item;
    public MessageItemDeleteClickListener(final Message_Activity.MessageHolder holder, final Message_Activity.MessageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        holder.activity.playClickSound();
        // equals is called on item.avatarId, so a null avatarId throws NullPointerException before
        // any dialog opens.
        if (item.avatarId.equals(holder.activity.getDeviceCode())) {
            Message_Activity.showConfirmDialog(holder.activity, item.messageId, 1);
        } else {
            Message_Activity.showConfirmDialog(holder.activity, item.messageId, 11);
        }
    }
}
