// Stand-in for Mobile Ads' RewardItem (not the real SDK).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
