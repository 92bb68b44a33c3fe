/*
 * Dialog click handler chosen by kind. Kind 0 starts Main_Activity's DeleteCommentTask, but only
 * when the clicked index is 0. Any other kind plays Privacy_Activity's click sound and passes
 * ConsentStatus.UNKNOWN and "programmatic" to ConsentInformation. It then shows a centred long
 * toast with the removed-status text.
 */
package app.handlers;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Privacy_Activity;
import tat.example.ildar.seer.R;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public DialogConfirmListener(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                Main_Activity m = (Main_Activity) target;
                Objects.requireNonNull(m);
                // i is the clicked button or item index; any other value does nothing here, not
                // even the click sound.
                if (i == 0) {
                    m.playClickSound();
                    new Main_Activity.DeleteCommentTask(m).execute(new Void[0]);
                }
                break;
            default:
                Privacy_Activity privacy = (Privacy_Activity) target;
                int noFlags = Privacy_Activity.NO_FLAGS;
                privacy.playClickSound();
                ConsentInformation.d(privacy).k(ConsentStatus.UNKNOWN, "programmatic");
                String removedText = privacy.getResources().getString(R.string.privacy_status_removed);
                try {
                    // No toast is shown while the activity is finishing, and a BadTokenException
                    // raised while showing it is caught and ignored.
                    if (!privacy.isFinishing()) {
                        Toast removedToast = Toast.makeText(privacy.getApplicationContext(), removedText, Toast.LENGTH_LONG);
                        removedToast.setGravity(Gravity.CENTER, 0, 0);
                        removedToast.show();
                    }
                } catch (WindowManager.BadTokenException e) {
                }
                break;
        }
    }
}
