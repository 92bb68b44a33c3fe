/*
 * Keeps Message_Activity's vipStatus and vipTabLocked in step with the selected chat tab, and
 * reloads messages when the mode really changes. All the work happens in onTabSelected; unselect
 * and reselect events are ignored.
 */
package app.handlers;

import com.google.android.material.tabs.TabLayout;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

/**
 * Switches chat mode between standard and VIP tabs with access prompts.
 */
public class ChatTabListener implements TabLayout.OnTabSelectedListener {

    public final Message_Activity activity;

    public ChatTabListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // tab.position equal to 1 is the VIP path. Without VIP access a dialog offers premium or rewarded
        // ads, and the chat mode is not changed.
        if (tab.position == 1) {
            if (!activity.hasVipAccess) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.title_premium_text);
                builder.setMessage(R.string.blocked_vip_chat_new);
                builder.setPositiveButton(R.string.button_activate_premium, new MessagePayDialogListener(activity));
                // The negative button reuses MainDialogClickListener2 with action 2. The cancel
                // listener is set straight on the builder's params, so backing out of the dialog
                // is handled by MessageCancelListener2.
                builder.setNegativeButton(R.string.button_show_rewarded_ads, new MainDialogClickListener2(activity, 2));
                MessageCancelListener2 cancelListener = new MessageCancelListener2(activity);
                builder.P.mOnCancelListener = cancelListener;
                builder.create().show();
                // vipTabLocked marks that the VIP tab is selected while access is missing. Both
                // branches that reload messages clear it.
                activity.vipTabLocked = true;
            } else {
                activity.vipStatus = "1";
                activity.showToast(activity.getResources().getString(R.string.vip_chat_toast));
                activity.reloadMessages();
                activity.vipTabLocked = false;
            }
        } else {
            // Leaving the VIP tab reloads messages only when the user has VIP access. Without
            // access, vipStatus is left alone and vipTabLocked keeps its value.
            if (activity.hasVipAccess) {
                activity.vipStatus = "0";
                activity.showToast(activity.getResources().getString(R.string.standart_chat_toast));
                activity.reloadMessages();
                activity.vipTabLocked = false;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // ничего не делаем
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // ничего не делаем
    }
}
