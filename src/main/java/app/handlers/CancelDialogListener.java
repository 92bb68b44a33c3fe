/*
 * Stateless button listener shared through INSTANCE. Pressing the button cancels the dialog, which
 * also fires any cancel listener set on it.
 */
package app.handlers;

import android.content.DialogInterface;

/**
 * Cancels the dialog.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
