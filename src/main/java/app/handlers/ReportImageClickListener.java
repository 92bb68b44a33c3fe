/*
 * A click handler in Open_Image_Activity that plays the click sound and shows a cancelable list
 * dialog with a single entry, the report-image text. Choosing that entry calls
 * MultiActionDialogListener in mode 1 with item index 0. The constructor's text argument is not
 * stored.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;

public final class ReportImageClickListener implements View.OnClickListener {
    public final Open_Image_Activity activity;

    public ReportImageClickListener(Open_Image_Activity open_Image_Activity, String text) {
        this.activity = open_Image_Activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Open_Image_Activity open_Image_Activity = this.activity;
        int i = Open_Image_Activity.INITIAL_FLAG;
        open_Image_Activity.playClickSound();
        String string = open_Image_Activity.getResources().getString(R.string.report_image_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(open_Image_Activity);
        builder.setItems(new String[]{string}, new MultiActionDialogListener(open_Image_Activity, 1));
        builder.setCancelable(true);
        builder.create().show();
    }
}
