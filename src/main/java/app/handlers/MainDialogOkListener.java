/*
 * Handles a main screen dialog button by dialogType: 0 starts the small and then the full image
 * upload task, each built from the activity alone, and any other value plays the click sound and
 * cancels the dialog.
 */
package app.handlers;

import android.content.DialogInterface;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;

// Main_Activity dialogları için Listener: dialogType 0 ise iki görevi başlatır, diğer durumda dialogu kapatır
public final class MainDialogOkListener implements DialogInterface.OnClickListener {
    public final int dialogType;
    public final Main_Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.dialogType) {
            case 0:
                Main_Activity activity = this.activity;
                Objects.requireNonNull(activity);
                // Case 0 neither plays the sound nor cancels the dialog here. Under AsyncTask's
                // default serial executor the small upload runs before the full one.
                new Main_Activity.UploadSmallImageTask(activity).execute(new Void[0]);
                new Main_Activity.UploadFullImageTask(activity).execute(new Void[0]);
                break;

            default:
                Main_Activity activity2 = this.activity;
                activity2.playClickSound();
                dialogInterface.cancel();
        }
    }

    public MainDialogOkListener(Main_Activity activity, int dialogType) {
        this.dialogType = dialogType;
        this.activity = activity;
    }
}
