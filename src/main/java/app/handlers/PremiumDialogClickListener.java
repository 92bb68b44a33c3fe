package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Old_Pay_Activity;

// "Activate premium" in the VIP chat dialog: opens the pay screen; its result returns under request code 1.
public final class PremiumDialogClickListener implements DialogInterface.OnClickListener {
    public final Message_Activity activity;
    public final int kind;

    public PremiumDialogClickListener(Message_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.playClickSound();
        dialogInterface.cancel();
        activity.startActivityForResult(new Intent(activity, Old_Pay_Activity.class), 1);
    }
}
