/*
 * Guards the interaction button: after the click sound, a marker flagged isAdminMarker or a user
 * flagged isFarAway gets a toast, a user with no nickname gets a dialog whose OK is handled by
 * MainProfileClickListener, and only then are the terms checked.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

// Main_Activity'de etkileşim butonu için Listener. Takma ad yoksa uyarı dialogu, koşullar kabul edilmemişse kullanıcı sözleşmesi dialogu açılır.
public final class NicknameCheckListener implements View.OnClickListener {
    public final Main_Activity mainActivity;
    @Override
    public final void onClick(View view) {
        Main_Activity activity = this.mainActivity;
        activity.playClickSound();
        // Checks run in order and stop at the first hit: isAdminMarker, then isFarAway, then an
        // empty userName, then terms.
        if (!activity.isAdminMarker) {
            if (!activity.isFarAway) {
                // userName must not be null; an empty string means no nickname is set.
                if (activity.userName.equals("")) {
                    String requestNicknameText = activity.getResources().getString(R.string.alert_request_nickname_text);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder.setTitle(R.string.standart_alert_title);
                    builder.P.mMessage = requestNicknameText;
                    builder.setPositiveButton(R.string.ok_button_text, new MainProfileClickListener(activity));
                    builder.create().show();
                } else {
                    // Accepted terms start the interaction directly; otherwise the user agreement
                    // dialog is shown and nothing starts here.
                    if (activity.isTermsAccepted()) {
                        activity.startInteraction();
                    } else {
                        activity.showUserAgreementDialog();
                    }
                }
            } else {
                app.util.ToastHelper.show(activity, R.string.sheet_distance_not_interact_toast);
            }
        } else {
            app.util.ToastHelper.show(activity, R.string.sheet_stac_not_interact_toast);
        }
    }

    public NicknameCheckListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
