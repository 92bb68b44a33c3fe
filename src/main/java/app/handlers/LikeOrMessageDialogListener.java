/*
 * Dialog button handler. It plays the target activity's click sound and then cancels the dialog.
 * For a Main_Activity target it also clears the stored like flag first.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;

/**
 * index 0 expects a Main_Activity target and any other value a Message_Activity. The constructor
 * accepts any FragmentActivity, so a wrong pairing fails only on click.
 */
public final class LikeOrMessageDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int index;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            default:
                Message_Activity messageActivity = (Message_Activity) target;
                messageActivity.playClickSound();
                dialog.cancel();
                break;
            case 0:
                Main_Activity mainActivity = (Main_Activity) target;
                mainActivity.playClickSound();
                // apply() updates the preferences in memory at once and writes to disk in the
                // background. The flag therefore reads false right away, even before cancel runs.
                SharedPreferences.Editor editor = mainActivity.preferences.edit();
                editor.putBoolean("likeappsuccessful", false);
                editor.apply();
                dialog.cancel();
                break;
        }
    }

    public LikeOrMessageDialogListener(androidx.fragment.app.FragmentActivity target, int index) {
        this.index = index;
        this.target = target;
    }
}
