/*
 * One listener class shared by two screens. With mode 0, a click on Comment_Activity plays the
 * sound and opens the profile for authorId. With any other mode, on Main_Activity it sets
 * headingEnabled, plays the sound and selects firstTarget.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;

/**
 * Click handler shared by Comment_Activity (mode 0) and Main_Activity (other modes).
 */
public final class MainOrCommentClickListener implements View.OnClickListener {

    public final int mode;
    public final Object host;

    public MainOrCommentClickListener(androidx.fragment.app.FragmentActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // The caller must pair mode 0 with a Comment_Activity and other modes with a
                // Main_Activity, or the cast throws.
                Comment_Activity commentActivity = (Comment_Activity) host;
                commentActivity.playClickSound();
                commentActivity.openProfile(commentActivity.authorId);
                break;
            default:
                Main_Activity mainActivity = (Main_Activity) host;
                mainActivity.headingEnabled = true;
                mainActivity.playClickSound();
                mainActivity.selectTarget(mainActivity.firstTarget);
                break;
        }
    }
}
