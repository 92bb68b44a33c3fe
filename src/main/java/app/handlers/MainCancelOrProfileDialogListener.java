/*
 * A dialog button listener with two roles chosen by mode. Mode 0 casts the target to
 * Main_Activity, plays the click sound, cancels the dialog and clears isDialogOpen. Any other mode
 * casts it to My_Profile_Activity and starts two upload tasks, one for the small image and one for
 * the large. The activity passed in must match the cast for its mode.
 */
package app.handlers;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;

public final class MainCancelOrProfileDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public MainCancelOrProfileDialogListener(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0: {
                Main_Activity activity = (Main_Activity) this.target;
                int flag = Main_Activity.INITIAL_FLAG;
                activity.playClickSound();
                dialogInterface.cancel();
                activity.isDialogOpen = false;
                return;
            }
            default: {
                My_Profile_Activity profile = (My_Profile_Activity) this.target;
                int flag = My_Profile_Activity.defaultInt;
                Objects.requireNonNull(profile);
                // Each task gets the profile activity and an empty Void array; the small-image
                // upload is started first.
                new My_Profile_Activity.UploadSmallImageTask(profile).execute(new Void[0]);
                new My_Profile_Activity.UploadLargeImageTask(profile).execute(new Void[0]);
                return;
            }
        }
    }
}
