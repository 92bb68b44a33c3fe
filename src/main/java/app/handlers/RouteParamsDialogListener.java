/*
 * A dialog OK handler that sends a marker report for a position and type fixed when the dialog was
 * built. The comment field's text, or "" when the field is empty, goes into commentText.
 * sendMarkerReport then runs with 0, 0 and true, and the dialog is cancelled.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class RouteParamsDialogListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;
    public final double latitude;
    public final double longitude;
    public final int type;

    public RouteParamsDialogListener(Main_Activity main_Activity, double latitude, double longitude, int type) {
        this.activity = main_Activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Main_Activity main_Activity = this.activity;
        double latitude = this.latitude;
        double longitude = this.longitude;
        int type = this.type;
        int flag = Main_Activity.INITIAL_FLAG;
        main_Activity.playClickSound();
        // commentText is reassigned on both branches, so a comment from an earlier report never
        // carries over into this one.
        if (EditTextLengthUtil.getTextLength(main_Activity.commentInput) > 0) {
            main_Activity.commentText = main_Activity.commentInput.getText().toString();
        } else {
            main_Activity.commentText = "";
        }
        main_Activity.sendMarkerReport(latitude, longitude, type, 0, 0, true);
        dialogInterface.cancel();
    }
}
