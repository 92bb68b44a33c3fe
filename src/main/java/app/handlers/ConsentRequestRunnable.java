/*
 * Deferred task that gets the ConsentInformation instance for Main_Activity and requests a consent
 * update for a single publisher id. The result goes to a ConsentUpdateListener bound to the same
 * activity.
 */
package app.handlers;

import com.google.ads.consent.ConsentInformation;

import tat.example.ildar.seer.ConsentUpdateListener;
import tat.example.ildar.seer.Main_Activity;

/**
 * Requests a consent info update unless the activity is finishing.
 */
public final class ConsentRequestRunnable implements Runnable {

    public final Main_Activity activity;

    public ConsentRequestRunnable(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The finishing check keeps a request from starting when its callback would target a
        // closing activity.
        if (!activity.isFinishing()) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(activity));
        }
    }
}
