/*
 * Runs on Main_Activity only while it is not finishing. It picks an ad unit id from the device id
 * hash and starts an interstitial load with the activity's shared adRequest, passing the result to
 * InterstitialLoadCallback.
 */
package app.handlers;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import tat.example.ildar.seer.Main_Activity;

/**
 * Loads an interstitial ad unless the activity is finishing; test devices get the test unit.
 */
public final class AdLoadRunnable implements Runnable {

    public final Main_Activity activity;

    public AdLoadRunnable(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // A hash equal to either listed value selects the second unit id; any other hash gets
            // the first.
            String unitId = !activity.getDeviceIdHash().equals("9776ADEC9DFDEE7256FDF345A15DA224")
                    && !activity.getDeviceIdHash().equals("FB32F29BB77FFF23943DA67307F8E24F")
                    ? "ca-app-pub-0000000000000000/0000000000"
                    : "ca-app-pub-3940256099942544/1033173712";
            InterstitialAd.load(activity, unitId, activity.adRequest, new InterstitialLoadCallback(activity));
        }
    }
}
