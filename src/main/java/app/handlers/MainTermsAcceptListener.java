/*
 * Accept button of the terms dialog. It needs the checkbox ticked, then dismisses the dialog, runs
 * onTermsAccepted and stores "termsofuse" as 1 in preferences. An unticked box only shows a toast.
 */
package app.handlers;

import android.view.View;
import android.widget.CheckBox;

import prefs.PrefsHelper;
import app.util.ToastHelper;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainTermsAcceptListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final CheckBox checkBox;
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        Main_Activity act = this.activity;
        CheckBox termsCheckBox = checkBox;
        androidx.appcompat.app.AlertDialog termsDialog = dialog;
        if (termsCheckBox.isChecked()) {
            // Steps run in this order: dismiss, then the acceptance callback, then persistence. If
            // onTermsAccepted throws, "termsofuse" is not saved.
            termsDialog.dismiss();
            act.onTermsAccepted();
            PrefsHelper.putInt(act.preferences, "termsofuse", 1);
        } else {
            ToastHelper.show(act, R.string.toast_terms_of_use);
        }
    }

    public MainTermsAcceptListener(Main_Activity activity, CheckBox checkBox, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }
}
