// Stand-in for AndroidX's AppCompatDialog (not the real library): a framework AlertDialog, the base of the stand-in AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

/**
 * AndroidX's AppCompatDialog derives from Dialog, not from the framework AlertDialog.
 */
public class AppCompatDialog extends android.app.AlertDialog {
    protected AppCompatDialog(Context context) {
        super(context);
    }
}
