/*
 * Handles a click in one of two modes. Mode 0 treats the activity as Comment_Activity. With an
 * empty myName it shows an alert asking for a nickname, whose OK button uses DialogChoiceListener3
 * with mode 0. With a name set, it shows the comment dialog once the terms are accepted, and the
 * terms dialog otherwise. Any other mode treats the activity as Main_Activity: it enables the
 * heading, plays the click sound and shows lastNotice.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class NicknameCheckClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;
    public NicknameCheckClickListener(final androidx.fragment.app.FragmentActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0 -> {
                // Only the exact empty string counts as missing, so a name of spaces goes on to
                // the terms check; a null myName throws NullPointerException.
                if (((Comment_Activity)activity).myName.equals("")) {
                    final androidx.appcompat.app.AlertDialog.Builder builderSingle_perm = new androidx.appcompat.app.AlertDialog.Builder((Comment_Activity)activity);
                    builderSingle_perm.setTitle(R.string.standart_alert_title);
                    final String message_perm = ((Comment_Activity)activity).getResources().getString(R.string.alert_request_nickname_text);
                    // The message is placed straight into the builder's P.mMessage, before the
                    // dialog is created.
                    builderSingle_perm.P.mMessage = message_perm;
                    builderSingle_perm.setPositiveButton(R.string.ok_button_text, new DialogChoiceListener3((Comment_Activity)activity, 0));
                    builderSingle_perm.create().show();
                }
                else if (((Comment_Activity)activity).hasAcceptedTerms()) ((Comment_Activity)activity).showCommentDialog();
                else ((Comment_Activity)activity).showTermsDialog();

            }
            // This branch differs from mode 1 of ActivityActionClickListener only in showing
            // lastNotice instead of pendingNotice.
            default -> {
                ((Main_Activity)activity).headingEnabled = true;
                ((Main_Activity)activity).playClickSound();
                ((Main_Activity)activity).showNotice(((Main_Activity)activity).lastNotice);
            }
        }
    }
}
