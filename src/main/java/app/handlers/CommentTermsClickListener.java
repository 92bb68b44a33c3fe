/*
 * Handles the accept button of the terms dialog in Comment_Activity, reading the checkbox state at
 * the moment of the click.
 */
package app.handlers;

import android.view.View;
import android.widget.CheckBox;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.R;
import prefs.PrefsHelper;

// Принимает условия использования, если отмечен флажок, иначе показывает подсказку.
public final class CommentTermsClickListener implements View.OnClickListener {
    public final Comment_Activity activity;
    public final CheckBox checkbox;
    public final androidx.appcompat.app.AlertDialog dialog;

    public CommentTermsClickListener(Comment_Activity activity, CheckBox checkbox, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.checkbox = checkbox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // When checked, it closes the terms dialog, opens the comment dialog and stores termsofuse
        // = 1 in activity.prefs. When unchecked, the dialog stays open and only the
        // toast_terms_of_use toast appears.
        if (checkbox.isChecked()) {
            dialog.dismiss();
            activity.showCommentDialog();
            PrefsHelper.putInt(activity.prefs, "termsofuse", 1);
        } else {
            activity.showToast(activity.getResources().getString(R.string.toast_terms_of_use));
        }
    }
}
