/*
 * Dialog button handler that acts on one of two activities, chosen by kind. Kind 0 sets
 * "likeappsuccessful" in Main_Activity's preferences, opens the store page through a market: link
 * and cancels the dialog. Any other kind keeps a non-empty comment from Message_Activity's text
 * field and cancels the dialog. It then either requests storage permissions with code 808 or opens
 * an image picker with code 10.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogChoiceListener(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                Main_Activity m = (Main_Activity) target;
                m.playClickSound();
                SharedPreferences.Editor editor = m.preferences.edit();
                // Saved before launching the store, so the flag is stored even if no app handles
                // the market: link and startActivity throws.
                editor.putBoolean("likeappsuccessful", true);
                editor.apply();
                Intent marketIntent = new Intent("android.intent.action.VIEW");
                marketIntent.setData(Uri.parse("market://details?id=tat.example.dev.seer"));
                m.startActivity(marketIntent);
                dialogInterface.cancel();
                break;
            default:
                Message_Activity msg = (Message_Activity) target;
                String msgText = msg.commentEditText.getText().toString();
                // An empty field leaves the earlier newMessageText in place rather than clearing
                // it.
                if (msg.commentEditText.getText().toString().length() > 0) {
                    msg.newMessageText = msgText;
                }
                dialogInterface.cancel();
                // Permissions are requested only when checkSelfPermission is non-zero for both; otherwise the
                // picker opens directly.
                if (androidx.core.content.ContextCompat.checkSelfPermission(msg, "android.permission.READ_EXTERNAL_STORAGE") != 0 && androidx.core.content.ContextCompat.checkSelfPermission(msg, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    // The request is skipped while the activity is finishing. Its result reaches
                    // the activity's onRequestPermissionsResult with code 808.
                    if (!msg.isFinishing()) {
                        androidx.core.app.ActivityCompat.requestPermissions(msg, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                    }
                } else {
                    Intent pickIntent = new Intent("android.intent.action.PICK");
                    pickIntent.setType("image/*");
                    // The chosen image comes back through the activity's onActivityResult with
                    // request code 10.
                    msg.startActivityForResult(pickIntent, 10);
                }
                break;
        }
    }
}
