package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import app.util.ToastHelper;

/**
 * A dialog OK handler that validates a speed typed into Main_Activity's commentInput. If the speed
 * is valid, it starts SetSpeedTask for the selected marker's position. Empty, invalid and accepted
 * input each get their own toast, and the dialog is then cancelled.
 */
public final class MarkerSpeedDialogListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MarkerSpeedDialogListener(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Main_Activity main_Activity = this.activity;
        int flag = Main_Activity.INITIAL_FLAG;
        main_Activity.playClickSound();
        if (EditTextLengthUtil.getTextLength(main_Activity.commentInput) > 0) {
            // The field takes at most two digits (dialog_set_speed), so parseInt gets a number
            // it can hold.
            int parseInt = Integer.parseInt(main_Activity.commentInput.getText().toString());
            // speed must be a multiple of 5 between 15 and 90
            if (((parseInt % 5 == 0 ? 1 : 0) & (parseInt >= 15 ? 1 : 0) & (parseInt <= 90 ? 1 : 0)) != 0) {
                // For example, 60 passes and is sent as three strings: latitude, longitude and
                // "60". 62 fails the multiple-of-5 test and 10 fails the lower bound; both show
                // the incorrect toast.
                new Main_Activity.SetSpeedTask(main_Activity).execute(String.valueOf(main_Activity.markerPosition.latitude), String.valueOf(main_Activity.markerPosition.longitude), String.valueOf(parseInt));
                main_Activity.pendingCollapse = true;
                ToastHelper.show(main_Activity, R.string.marker_speed_pozitiv_toast);
            } else {
                ToastHelper.show(main_Activity, R.string.marker_speed_incorrect_toast);
            }
        } else {
            ToastHelper.show(main_Activity, R.string.marker_speed_empty_toast);
        }
        dialogInterface.cancel();
    }
}
