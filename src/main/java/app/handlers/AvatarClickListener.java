/*
 * Click listener for the avatar on another user's profile screen. It opens Open_Image_Activity
 * with the address of that user's large photo, built from the screen's server and user id.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.Other_Profile_Activity;

/**
 * Opens the user's large avatar; does nothing while the profile has shown no photo (avatarFlag 0).
 */
public final class AvatarClickListener implements View.OnClickListener {
    public final Other_Profile_Activity activity;
    public final int kind;

    public AvatarClickListener(Other_Profile_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity.avatarFlag == 1) {
            activity.playClickSound();
            Intent intent = new Intent(activity, Open_Image_Activity.class);
            // For userId 42 the extra is serverUrl followed by images/profile/large/42.jpg, so
            // serverUrl must end with a slash.
            intent.putExtra("image_url", activity.serverUrl + "images/profile/large/" + activity.userId + ".jpg");
            activity.startActivity(intent);
        }
    }
}
