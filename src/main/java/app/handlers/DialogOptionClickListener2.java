/*
 * Dialog button handler for two screens chosen by kind. Kind 0 in Main_Activity stores tellfriends
 * = true and launches an ACTION_SEND intent with the share text. Any other kind in Tech_Activity
 * copies the typed support text into messageText, starts CreateUserTask and shows a toast.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.Tech_Activity;

// Обработчик диалога: для Main_Activity предлагает поделиться приложением, для Tech_Activity отправляет сообщение в поддержку.
public final class DialogOptionClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogOptionClickListener2(androidx.fragment.app.FragmentActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // owner is cast according to kind, so a mismatched activity throws ClassCastException.
        switch (kind) {
            default:
                ((Tech_Activity) owner).playClickSound();
                // The text is read again for the length check, so both reads see the same input at
                // click time.
                String s = ((Tech_Activity) owner).inputText.getText().toString();
                // Empty input sends nothing. Otherwise the toast is shown as soon as the task is
                // started; nothing here checks its outcome.
                if (((Tech_Activity) owner).inputText.getText().toString().length() > 0) {
                    ((Tech_Activity) owner).messageText = s;
                    new Tech_Activity.CreateUserTask((Tech_Activity) owner).execute();
                    Toast.makeText((Tech_Activity) owner,
                            R.string.send_support_toast, Toast.LENGTH_LONG).show();
                }
                // The dialog is cancelled whether or not a message was sent.
                dialog.cancel();
                break;
            case 0:
                Main_Activity activity = (Main_Activity) owner;
                // If the activity is closing, this skips the sound, the preference write and the
                // share launch.
                if (!activity.isFinishing()) {
                    activity.playClickSound();
                    SharedPreferences.Editor editOrder = activity.preferences.edit();
                    // apply writes tellfriends asynchronously and does not wait for the disk
                    // before the intent starts.
                    editOrder.putBoolean("tellfriends", true);
                    editOrder.apply();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The shared text is tell_message_text and url_tell_friends joined by one
                    // space, sent as text/plain.
                    intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.tell_message_text) + " " + activity.getResources().getString(R.string.url_tell_friends));
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                }
        }
    }
}
