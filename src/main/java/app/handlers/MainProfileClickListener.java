/*
 * Dialog handler that opens the user's own profile screen and records that it was opened.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;

public final class MainProfileClickListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        Main_Activity act = this.activity;
        act.playClickSound();
        // profileOpened is set before startActivity, so the flag is already true when the profile
        // screen launches.
        act.profileOpened = true;
        act.startActivity(new Intent(act, My_Profile_Activity.class));

    }

    public MainProfileClickListener(Main_Activity activity) {
        this.activity = activity;
    }
}
