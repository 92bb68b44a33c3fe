/*
 * Dialog button listener on the own profile screen that turns the typed name into a ChangeNameTask
 * request.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.My_Profile_Activity;

// OK in the set-name dialog: a non-empty name is stored in userName and sent, then the dialog closes
public final class ChangeNameOkListener implements DialogInterface.OnClickListener {
    public final My_Profile_Activity activity;

    public ChangeNameOkListener(My_Profile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.playClickSound();
        // A length of 0 skips both the update and the request, so an empty field keeps the old
        // name; the dialog is cancelled in both cases.
        if (EditTextLengthUtil.getTextLength(activity.nameEdit) > 0) {
            activity.userName = activity.nameEdit.getText().toString();
            new My_Profile_Activity.ChangeNameTask(activity).execute();
        }
        dialogInterface.cancel();
    }
}
