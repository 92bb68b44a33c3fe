/*
 * Click handler for two screens chosen by kind. With 0 it plays a sound and calls requestByCode
 * with helpNotice and code "5" on Main_Activity. With any other value it drives avatar selection
 * in My_Profile_Activity.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;

// Для Main_Activity выполняет запрос с кодом "5", для My_Profile_Activity выбирает аватар или показывает условия.
public final class ProfileSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ProfileSaveClickListener(androidx.fragment.app.FragmentActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // owner is cast per kind, so a mismatched activity throws ClassCastException.
        switch (kind) {
            default:
                ((My_Profile_Activity) owner).playClickSound();
                // Without accepted terms the avatar terms dialog opens instead; the click sound
                // plays in both cases.
                if (((My_Profile_Activity) owner).hasAcceptedTerms()) {
                    // avatarState 0 goes straight to pickImage; any other value opens the image
                    // options dialog.
                    if (((My_Profile_Activity) owner).avatarState == 0) {
                        ((My_Profile_Activity) owner).pickImage();
                    } else {
                        ((My_Profile_Activity) owner).showImageOptionsDialog();
                    }
                } else {
                    ((My_Profile_Activity) owner).showAvatarTermsDialog();
                }
                break;
            case 0:
                Main_Activity activity = (Main_Activity) owner;
                activity.playClickSound();
                activity.requestByCode(activity.helpNotice, "5");
        }
    }
}
