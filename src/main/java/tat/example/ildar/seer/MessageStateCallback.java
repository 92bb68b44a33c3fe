package tat.example.ildar.seer;

import o2.k_2;

public class MessageStateCallback extends k_2 {
    public final Message_Activity.RewardedLoadCallback owner;

    public MessageStateCallback(Message_Activity.RewardedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.outer.rewardedAd = null;
        if (!owner.outer.hasTempAccess || !owner.outer.hasVipAccess){
            owner.outer.loadRewardedAd();
        }
    }

    @Override
    public void c() {
        owner.outer.pendingState = owner.outer.pendingState + 1;
    }

    @Override
    public void b(o2.a_2 adError) {
    }
}
