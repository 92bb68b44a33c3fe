/*
 * Seek bar listener for the search radius of the message list. Without temporary access it pins
 * the bar at 2 and offers premium or a rewarded ad; with access, each new position becomes
 * maxRadius and the list reloads. It shares state with Message_Activity through seekBarProgress,
 * hasTempAccess, premiumDialogShowing and maxRadius. RewardedAdClickListener sets hasTempAccess
 * once an ad pays out.
 */
package app.handlers;

import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

/**
 * Radius seek bar for the message list.
 */
public class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Message_Activity activity;

    public RadiusSeekBarListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Message_Activity activity = this.activity;
        // seekBarProgress takes every reported position, including one that is snapped back below.
        activity.seekBarProgress = progress;
        
        // A null bar only updates seekBarProgress.
        if (seekBar != null) {
            // Without hasTempAccess the bar is held at 2. Any other position snaps back, and the
            // premium dialog opens only while premiumDialogShowing is still false.
            if (!activity.hasTempAccess) {
                boolean notMaxProgress = progress != 2;
                if (notMaxProgress) {
                    // setProgress(2) calls this listener again with 2, which passes the check, so
                    // the snap back does not loop.
                    seekBar.setProgress(2);
                    boolean hasNotShownPremiumDialog = !activity.premiumDialogShowing;
                    if (hasNotShownPremiumDialog) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.title_premium_text);
                        builder.setMessage(R.string.blocked_all_diapasone_new);
                        // The negative button's listener has kind 0, the rewarded-ad button of
                        // RewardedAdClickListener.
                        builder.setPositiveButton(R.string.button_activate_premium, new MessagePayDialogListener(activity));
                        builder.setNegativeButton(R.string.button_show_rewarded_ads, new RewardedAdClickListener(activity, 0));
                        // The cancel listener is set directly on the builder's params P.
                        builder.P.mOnCancelListener = new MessageCancelListener(activity);
                        builder.create().show();
                        // Set after the dialog shows, so later snaps while it is open add no
                        // second dialog; nothing in this listener clears it again.
                        activity.premiumDialogShowing = true;
                    }
                }
            } else if (activity.maxRadius != progress) {
                activity.maxRadius = progress;
                activity.reloadMessages();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
