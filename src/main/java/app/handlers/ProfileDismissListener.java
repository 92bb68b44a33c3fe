/*
 * Shared stateless dialog button handler that reads My_Profile_Activity.defaultInt and cancels the
 * dialog, which also fires any cancel listener set on it.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.My_Profile_Activity;

public final class ProfileDismissListener implements DialogInterface.OnClickListener {
    public static final ProfileDismissListener INSTANCE = new ProfileDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultValue = My_Profile_Activity.defaultInt;
        dialogInterface.cancel();
    }
}
