/*
 * One listener class serves two screens. The mode chosen at construction decides how the stored
 * activity is cast and which action a click runs, so the caller must pair the mode with the right
 * activity type.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;

/**
 * Closes Comment_Activity (mode 0) or runs the second target action in Main_Activity.
 */
public final class ActivityFinishClickListener implements View.OnClickListener {

    public final int mode;
    public final Object host;

    public ActivityFinishClickListener(androidx.fragment.app.FragmentActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // The cast throws ClassCastException when mode 0 is paired with any activity other
                // than a Comment_Activity.
                Comment_Activity commentActivity = (Comment_Activity) host;
                commentActivity.playClickSound();
                commentActivity.finish();
                break;
            default:
                Main_Activity mainActivity = (Main_Activity) host;
                // headingEnabled is set before the target is selected, so it is already true when
                // selectTarget runs.
                mainActivity.headingEnabled = true;
                mainActivity.playClickSound();
                mainActivity.selectTarget(mainActivity.secondTarget);
                break;
        }
    }
}
