/*
 * One shared stateless instance closes whichever dialog it is attached to by cancelling it, so
 * that dialog's cancel listener, if any, also runs.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.My_Profile_Activity;

// Profil aktivitesinde dialog için cancel
public final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    public static final DialogCancelListener2 INSTANCE = new DialogCancelListener2();
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = My_Profile_Activity.defaultInt;
        dialogInterface.cancel();
    }
}
