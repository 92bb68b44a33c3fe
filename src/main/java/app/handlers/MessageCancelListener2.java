/*
 * When a dialog on the message screen is cancelled, jumps back to the first tab, but only while
 * vipTabLocked is set and isPaid is false; otherwise cancelling changes nothing.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Message_Activity;

// Mesaj aktivitesinde dialog iptal edilince, bekleyen işlem varsa ilk sekmeyi seçer
public final class MessageCancelListener2 implements DialogInterface.OnCancelListener {
    public final Message_Activity messageActivity;

    @Override
    public final void onCancel(DialogInterface dialog) {
        Message_Activity messageActivity = this.messageActivity;
        if (messageActivity.vipTabLocked && !messageActivity.isPaid) {
            messageActivity.slidingTabs.selectTab(messageActivity.firstTab, true);
        }
    }

    public MessageCancelListener2(Message_Activity messageActivity) {
        this.messageActivity = messageActivity;
    }
}
