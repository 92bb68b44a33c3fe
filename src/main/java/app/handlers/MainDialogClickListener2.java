/*
 * One click handler for several dialogs, with dialogType choosing the action: 0 turns the likeapp
 * preference off, 1 replaces the current dialog with a marker speed input dialog, and any other
 * value shows a reward ad and reselects the first message tab. The target is held as Object and
 * cast per case, so types 0 and 1 need a Main_Activity and the rest a Message_Activity; a mismatch
 * throws ClassCastException on click.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

// Main_Activity ve Message_Activity dialogları için Listener; davranış dialogType'a göre seçilir
public final class MainDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int dialogType;
    public final Object target;
    public MainDialogClickListener2(androidx.fragment.app.FragmentActivity activity, int dialogType) {
        this.dialogType = dialogType;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.dialogType) {
            case 0:
                Main_Activity activity = (Main_Activity) this.target;
                activity.playClickSound();
                SharedPreferences.Editor editor = activity.preferences.edit();
                // apply() writes asynchronously, so the dialog closes without waiting for the
                // preference to be saved.
                editor.putBoolean("likeapp", false);
                editor.apply();
                dialog.cancel();
                break;
            case 1:
                Main_Activity activity2 = (Main_Activity) this.target;
                activity2.playClickSound();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity2);
                View dialogLayout = activity2.getLayoutInflater().inflate(R.layout.dialog_set_speed, (ViewGroup) activity2.findViewById(R.id.dialog_set_speed));
                // The input field is kept on the activity as commentInput, since the OK listener
                // receives only the activity and can reach the field only through it.
                activity2.commentInput = (EditText) dialogLayout.findViewById(R.id.editSpeed);
                // The inflated layout becomes the builder's custom view, holding the editSpeed
                // field.
                builder.P.mView = dialogLayout;
                builder.setTitle(R.string.marker_speed_title);
                builder.setMessage(R.string.marker_speed_message);
                builder.setPositiveButton(R.string.ok_button_text, new MarkerSpeedDialogListener(activity2));
                androidx.appcompat.app.AlertDialog create = builder.create();
                create.show();
                dialog.cancel();
                break;

            // pendingReload and vipTabLocked are set before the first tab is selected, so both
            // flags are already in place when the selection runs.
            default:
                Message_Activity messageActivity = (Message_Activity) this.target;
                List<Message_Activity.MessageItem> list2 = Message_Activity.messages;
                messageActivity.playClickSound();
                messageActivity.showRewardAd();
                dialog.cancel();
                messageActivity.pendingReload = true;
                messageActivity.vipTabLocked = false;
                messageActivity.slidingTabs.selectTab(messageActivity.firstTab, true);
        }
    }
}
