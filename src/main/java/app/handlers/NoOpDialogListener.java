package app.handlers;

import android.content.DialogInterface;

/**
 * Dialog listener that does nothing.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    /**
     * One shared stateless instance whose clicks run no action at all.
     */
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally does nothing.
    }
}
