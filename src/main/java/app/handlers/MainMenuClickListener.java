/*
 * Menu button handler. It opens the menu at once unless billing failed, ads are not disabled and
 * interstitialAd exists. In that case it sets pendingMenu and shows the progress dialog, whose
 * show listener gets the key "menu".
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MainMenuClickListener implements View.OnClickListener {

    public final Main_Activity activity;

    @Override
    public final void onClick(View view) {
        Main_Activity activity = this.activity;
        activity.playClickSound();
        if (activity.billingFailed) {
            if (!activity.adsDisabled) {
                if (activity.interstitialAd != null) {
                    activity.pendingMenu = true;
                    activity.progressDialog.setOnShowListener(new DialogShowListener(activity, "menu"));
                    activity.progressDialog.show();
                } else {
                    activity.openMenu();
                }
            } else {
                activity.openMenu();
            }
        }else{
            activity.openMenu();
        }
        // Set after both paths. The deferred path has only shown the progress dialog at this
        // point.
        activity.headingEnabled = true;
    }

    public MainMenuClickListener(Main_Activity activity) {
        this.activity = activity;
    }
}
