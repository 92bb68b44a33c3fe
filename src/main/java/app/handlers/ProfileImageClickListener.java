/*
 * Dialog click handler chosen by kind. Kind 0 opens the system settings page for this app's
 * package in a new task and sets openedAppSettings on Main_Activity. Any other kind maps the
 * clicked item in My_Profile_Activity: 0 views the large profile image, 1 picks a new image and 2
 * starts DeleteImageTask. Any other index does nothing.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.Open_Image_Activity;

public final class ProfileImageClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ProfileImageClickListener(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                Main_Activity m = (Main_Activity) target;
                Objects.requireNonNull(m);
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.setData(Uri.fromParts("package", m.getPackageName(), null));
                m.startActivity(settingsIntent);
                // Set after startActivity, so if launching the settings screen throws, the flag
                // stays unchanged.
                m.openedAppSettings = true;
                break;
            default:
                My_Profile_Activity profile = (My_Profile_Activity) target;
                int defaultValue = My_Profile_Activity.defaultInt;
                Objects.requireNonNull(profile);
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            // Here the sound plays after the task starts, whereas items 0 and 1
                            // play it first.
                            new My_Profile_Activity.DeleteImageTask(profile).execute(new Void[0]);
                            profile.playClickSound();
                        }
                    } else {
                        profile.playClickSound();
                        profile.pickImage();
                    }
                } else {
                    profile.playClickSound();
                    Intent viewIntent = new Intent(profile, Open_Image_Activity.class);
                    // serverUrl is joined as is with "images/profile/large/", the device code and
                    // ".jpg", so it must end with a slash for the path to form correctly.
                    viewIntent.putExtra("image_url", profile.serverUrl + "images/profile/large/" + profile.getDeviceCode() + ".jpg");
                    profile.startActivity(viewIntent);
                }
                break;
        }
    }
}
