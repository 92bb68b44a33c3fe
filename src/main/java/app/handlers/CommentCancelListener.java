/*
 * Holds no state, so one shared INSTANCE can serve as the cancel handler for any dialog.
 */
package app.handlers;

import android.content.DialogInterface;

public final class CommentCancelListener implements DialogInterface.OnClickListener {
    public static final CommentCancelListener INSTANCE = new CommentCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
