/*
 * Stateless listener shared through INSTANCE. A button press cancels the dialog, which runs its
 * cancel listener and then dismisses it.
 */
package app.handlers;

import android.content.DialogInterface;

/**
 * Cancels the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
