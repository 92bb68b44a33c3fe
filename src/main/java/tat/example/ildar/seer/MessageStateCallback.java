/*
 * Follows a rewarded ad shown from Message_Activity, reaching the activity through the load
 * callback's outer field.
 */
package tat.example.ildar.seer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MessageStateCallback extends FullScreenContentCallback {
    public final Message_Activity.RewardedLoadCallback owner;

    public MessageStateCallback(Message_Activity.RewardedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The dismissed ad is dropped, and a new one is requested unless hasTempAccess and
        // hasVipAccess are both true.
        owner.outer.rewardedAd = null;
        if (!owner.outer.hasTempAccess || !owner.outer.hasVipAccess){
            owner.outer.loadRewardedAd();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Counts each time the full-screen ad actually appears.
        owner.outer.adShowCount = owner.outer.adShowCount + 1;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
