/*
 * Reacts to banner ad events on Main_Activity. Each open starts an AdOpenTask and increments
 * bannerOpens, and a failed load with error code 2 clears isLocationRequested.
 */
package tat.example.ildar.seer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class MainLoadCallback extends AdListener {

    public final Main_Activity activity;
    public MainLoadCallback(Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdOpened() {
        Main_Activity.AdOpenTask adOpenTask = new Main_Activity.AdOpenTask(activity);
        adOpenTask.execute();
        // The pre-increment compares the new count, so onAdsReady runs only on the open that
        // brings the count to exactly 2.
        if (++activity.bannerOpens == 2) {
            Main_Activity.onAdsReady(activity);
        }

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if(loadAdError.getCode() == 2){
            activity.isLocationRequested = false;
        }
    }
}
