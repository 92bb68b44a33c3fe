/*
 * One shared stateless instance whose click does nothing, for dialog buttons whose press needs no
 * further work.
 */
package app.handlers;

import android.content.DialogInterface;

// Comment Activity'de hiçbir şey yapmayan dialog Listener'ı
public final class EmptyCommentDialogListener implements DialogInterface.OnClickListener {
    public static final EmptyCommentDialogListener INSTANCE = new EmptyCommentDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
