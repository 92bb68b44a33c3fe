/*
 * Consent listener that records whether ads may be personalized and then lets the map screen start
 * its ads; a failed request counts as non-personalized.
 */
package tat.example.ildar.seer;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * The answer to the consent request (ConsentRequestRunnable). The status decides whether ads may be personalized
 * (unknown: only outside the EEA); either answer then leaves the screen as the path without consent does.
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final Main_Activity activity;

    public ConsentUpdateListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus status) {
        // eeaUser is 1 when the request is in the EEA or its location is unknown, otherwise 0;
        // case 2 reads it just below.
        activity.eeaUser = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown() ? 1 : 0;
        // The switch map turns the enum's ordinal into a case; every status without case 1 or 2
        // means non-personalized.
        switch (ConsentStatusSwitchMap.switchMap[status.ordinal()]) {
            case 1:
                activity.personalizedAds = true;
                break;
            case 2:
                activity.personalizedAds = activity.eeaUser == 0;
                break;
            default:
                activity.personalizedAds = false;
        }
        answered();
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        activity.personalizedAds = false;
        answered();
    }

    /**
     * consentAnswered must be true before startLoadingIfReady runs, because that method returns
     * early without it.
     */
    public final void answered() {
        activity.consentAnswered = true;
        activity.hasPermission = true;
        activity.startLoadingIfReady();
        activity.logOpenEvent();
    }
}
