package app.handlers;

import android.view.View;
import android.widget.CheckBox;

import java.util.Objects;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.R;

// Profil Aktivitesinde Kullanım Koşulları dialogundaki onay butonu için.
// Kutucuk işaretliyse isim dialogunu açar ve onayı kaydeder, değilse uyarı gösterir
public final class TermsCheckListener2 implements View.OnClickListener {
    public final My_Profile_Activity profileActivity;
    public final CheckBox checkBox;
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * With the box unchecked, the dialog stays open and a toast is shown. With it checked, the
     * dialog closes and the name dialog opens.
     */
    @Override
    public final void onClick(View view) {
        My_Profile_Activity profileActivity = this.profileActivity;
        CheckBox checkBox = this.checkBox;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        int i = My_Profile_Activity.defaultInt;
        Objects.requireNonNull(profileActivity);
        if (checkBox.isChecked()) {
            dialog.dismiss();
            profileActivity.showSetNameDialog();
            // termsofuse=1 is saved through PrefsHelper.putInt only after the name dialog has been shown.
            prefs.PrefsHelper.putInt(profileActivity.prefs, "termsofuse", 1);
            return;
        }
        profileActivity.showToast(profileActivity.getResources().getString(R.string.toast_terms_of_use));
    }

    public TermsCheckListener2(My_Profile_Activity profileActivity, CheckBox checkBox, androidx.appcompat.app.AlertDialog actionDialog) {
        this.profileActivity = profileActivity;
        this.checkBox = checkBox;
        this.dialog = actionDialog;
    }
}
