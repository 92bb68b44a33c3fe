package app.handlers;

import com.google.android.material.tabs.TabLayout;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

/**
 * Switches chat mode between standard and VIP tabs with access prompts.
 */
public class ChatTabListener implements TabLayout.d_2 {

    public final Message_Activity activity;

    public ChatTabListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        // tab.d equal to 1 is the VIP path. Without VIP access a dialog offers premium or rewarded
        // ads, and the chat mode is not changed.
        if (tab.d == 1) {
            if (!activity.hasVipAccess) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.e(R.string.title_premium_text);
                builder.b(R.string.blocked_vip_chat_new);
                builder.d(R.string.button_activate_premium, new MessagePayDialogListener(activity));
                builder.c(R.string.button_show_rewarded_ads, new MainDialogClickListener2(activity, 2));
                MessageCancelListener2 cancelListener = new MessageCancelListener2(activity);
                builder.a.n = cancelListener;
                builder.a().show();
                // Stays true after the prompt. It is cleared only when a chat mode is actually
                // switched.
                activity.vipTabLocked = true;
            } else {
                activity.vipStatus = "1";
                activity.showToast(activity.getResources().getString(R.string.vip_chat_toast));
                activity.reloadMessages();
                activity.vipTabLocked = false;
            }
        } else {
            // Leaving for the standard tab changes vipStatus and reloads only when the user has
            // VIP access. Otherwise nothing happens.
            if (activity.hasVipAccess) {
                activity.vipStatus = "0";
                activity.showToast(activity.getResources().getString(R.string.standart_chat_toast));
                activity.reloadMessages();
                activity.vipTabLocked = false;
            }
        }
    }

    @Override
    public void a(TabLayout.f_2 tab) {
        // ничего не делаем
    }

    @Override
    public void b(TabLayout.f_2 tab) {
        // ничего не делаем
    }
}
