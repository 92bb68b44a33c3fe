/*
 * Handles two buttons on the main screen. index 0 opens medals, possibly after an interstitial-ad
 * progress dialog. Any other index opens pageUrl with the tag "10".
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MainActionClickListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final int index;

    @Override
    public final void onClick(View view) {
        Main_Activity act = this.activity;
        // headingEnabled is set before the medals decision, so it holds on every path: both the
        // direct open and the deferred one.
        if (index == 0) {
            act.playClickSound();
            act.headingEnabled = true;
            // Medals are deferred only when billing failed, ads are not disabled and
            // interstitialAd exists. pendingMedal marks the wait, and the show listener gets the
            // key "medal".
            if (act.billingFailed) {
                if (!act.adsDisabled) {
                    if (act.interstitialAd != null) {
                        act.pendingMedal = true;
                        act.progressDialog.setOnShowListener(new DialogShowListener(act, "medal"));
                        act.progressDialog.show();
                    } else {
                        act.openMedals();
                    }
                } else {
                    act.openMedals();
                }
            } else {
                act.openMedals();
            }
        } else {
            // Every non-zero index takes this branch. For example, 1 and 5 both open pageUrl.
            act.playClickSound();
            act.openPage(act.pageUrl, "10");
        }
    }

    public MainActionClickListener(Main_Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
