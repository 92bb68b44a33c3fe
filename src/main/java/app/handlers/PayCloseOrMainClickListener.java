/*
 * Click handler for two screens chosen by kind. With 0 it sets headingEnabled, plays a sound and
 * shows helpNotice in Main_Activity. With any other value it plays a sound and finishes
 * Pay_Activity.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Pay_Activity;

// Для Main_Activity показывает уведомление, для Pay_Activity закрывает экран оплаты.
public final class PayCloseOrMainClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public PayCloseOrMainClickListener(androidx.fragment.app.FragmentActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The cast follows kind, so a Pay_Activity with kind 0, or the reverse, throws
        // ClassCastException.
        switch (kind) {
            default:
                ((Pay_Activity) owner).playClickSound();
                ((Pay_Activity) owner).finish();
                break;
            case 0:
                Main_Activity activity = (Main_Activity) owner;
                activity.headingEnabled = true;
                activity.playClickSound();
                activity.showNotice(activity.helpNotice);
        }
    }
}
