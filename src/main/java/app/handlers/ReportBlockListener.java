/*
 * View click handler chosen by kind. Kind 0 turns on Main_Activity's headingEnabled, plays the
 * click sound and selects firstOption. Any other kind stores the viewed user's id as the report
 * target on Other_Profile_Activity. It then shows a cancelable two-item list whose clicks go to
 * ProfileOptionsListener with kind 1.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Other_Profile_Activity;
import tat.example.ildar.seer.R;

public final class ReportBlockListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ReportBlockListener(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Main_Activity m = (Main_Activity) target;
                m.headingEnabled = true;
                m.playClickSound();
                m.selectOption(m.firstOption);
                break;
            default:
                Other_Profile_Activity profile = (Other_Profile_Activity) target;
                int initialValue = Other_Profile_Activity.INITIAL_VALUE;
                profile.playClickSound();
                // Stored before the list opens, so it is already set when either item is clicked.
                profile.reportTargetId = profile.userId;
                String reportLabel = profile.getResources().getString(R.string.report_user_text);
                // The second item reads unblock when the user is already blocked and block
                // otherwise. Item 0 is always report and item 1 is block or unblock.
                String blockLabel = profile.blocked ? profile.getResources().getString(R.string.unblock_user_text) : profile.getResources().getString(R.string.block_user_text);
                AlertDialog.Builder optionsBuilder = new AlertDialog.Builder(profile);
                String[] optionLabels = new String[]{reportLabel, blockLabel};
                optionsBuilder.P.mItems = optionLabels;
                ProfileOptionsListener optionsListener = new ProfileOptionsListener(profile, 1);
                optionsBuilder.P.mOnClickListener = optionsListener;
                optionsBuilder.P.mCancelable = true;
                optionsBuilder.create().show();
                break;
        }
    }
}
