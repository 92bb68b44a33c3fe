/*
 * Listener for two events; which one happened is given by the method that is called, not by kind.
 */
package app.handlers;

import android.content.DialogInterface;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import tat.example.ildar.seer.Message_Activity;

/**
 * kind 0: "show rewarded ad" in the radius dialog. kind 1: the reward of the shown ad, which opens
 * the VIP chat and the full radius.
 */
public final class RewardedAdClickListener implements DialogInterface.OnClickListener, OnUserEarnedRewardListener {
    public final Message_Activity activity;
    public final int kind;

    public RewardedAdClickListener(Message_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is cancelled right after showRewardAd is called, so the reward arrives later
        // through onUserEarnedReward.
        activity.playClickSound();
        activity.showRewardAd();
        dialogInterface.cancel();
    }

    @Override
    public final void onUserEarnedReward(RewardItem reward) {
        // hasTempAccess lets RadiusSeekBarListener move past 2 from now on, and hasVipAccess is
        // set together with it.
        activity.hasVipAccess = true;
        activity.hasTempAccess = true;
    }
}
