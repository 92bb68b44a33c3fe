/*
 * Click listener for the terms link inside a terms dialog, used by the comment screen and the own
 * profile screen.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.Terms_Of_Use_Activity;

// The terms link in a terms dialog: closes the dialog and opens the terms screen; the screen shows
// its dialog again in onResume if the terms are still not accepted.
public final class TermsLinkClickListener implements View.OnClickListener {
    /**
     * Typed as Activity, but only the two constructors set it, so it is always one of those two
     * screens and the cast in onClick holds.
     */
    public final Activity activity;
    public final AlertDialog dialog;

    public TermsLinkClickListener(Comment_Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public TermsLinkClickListener(My_Profile_Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The pending flag must be set before the terms screen starts, because the screen checks
        // it on return.
        dialog.dismiss();
        if (activity instanceof Comment_Activity) {
            ((Comment_Activity) activity).termsCheckPending = true;
        } else {
            ((My_Profile_Activity) activity).nameTermsPending = true;
        }
        activity.startActivity(new Intent(activity, Terms_Of_Use_Activity.class));
    }
}
