package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;

// Для Main_Activity выполняет запрос с кодом "4", для My_Profile_Activity задаёт имя или показывает условия.
public final class MainProfileClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public MainProfileClickListener2(androidx.fragment.app.FragmentActivity owner, int kind) {
        // kind 0 expects a Main_Activity owner; any other value expects a My_Profile_Activity.
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                My_Profile_Activity activity = (My_Profile_Activity) owner;
                // Without accepted terms showNameTermsDialog opens instead of the name
                // dialog. This branch plays no sound.
                if (activity.hasAcceptedTerms()) {
                    activity.showSetNameDialog();
                } else {
                    activity.showNameTermsDialog();
                }
                break;
            case 0:
                Main_Activity activity1 = (Main_Activity) owner;
                activity1.playClickSound();
                // Code "4" goes with mapNotice.
                activity1.requestByCode(activity1.mapNotice, "4");
        }
    }
}
