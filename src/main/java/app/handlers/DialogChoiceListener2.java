/*
 * Dialog button handler chosen by kind. Kind 0 plays Main_Activity's click sound and cancels the
 * dialog. Any other kind plays Message_Activity's click sound, sets needsRefresh and opens
 * My_Profile_Activity, without cancelling the dialog.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.My_Profile_Activity;

public final class DialogChoiceListener2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public DialogChoiceListener2(FragmentActivity currentState, int i) {
        this.kind = i;
        this.target = currentState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                Main_Activity m = (Main_Activity) target;
                m.playClickSound();
                dialogInterface.cancel();
                break;
            default:
                Message_Activity msg = (Message_Activity) target;
                List<Message_Activity.MessageItem> list = Message_Activity.messages;
                msg.playClickSound();
                // Set before the profile screen starts, so the flag is already true when
                // Message_Activity comes back to the foreground.
                msg.needsRefresh = true;
                msg.startActivity(new Intent(msg, My_Profile_Activity.class));
                break;
        }
    }
}
