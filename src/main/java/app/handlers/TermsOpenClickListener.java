/*
 * Dismisses the given dialog, sets termsOpened on the main activity and then starts
 * Terms_Of_Use_Activity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Terms_Of_Use_Activity;

//Close Dialog
public final class TermsOpenClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public TermsOpenClickListener(final Main_Activity activity, final androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
        // The flag is set before startActivity, so it is already true by the time the terms screen
        // opens.
        activity.termsOpened = true;
        final Intent terms_activity = new Intent(activity, Terms_Of_Use_Activity.class);
        activity.startActivity(terms_activity);
    }
}
