/*
 * Shared stateless dialog button handler: onClick reads My_Profile_Activity.defaultInt and does
 * not cancel or dismiss the dialog itself.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.My_Profile_Activity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultValue = My_Profile_Activity.defaultInt;
    }
}
