// Stand-in for the Consent SDK's ConsentInformation (not the real SDK): answers from the status kept in the
// SharedPreferences file PREFS (keys "consent_status", "in_eea_or_unknown"); d = getInstance, k = setConsentStatus.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    public static final String PREFS = "consent_stand_in";
    public final SharedPreferences prefs;

    public ConsentInformation(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // A new object each call, where the Consent SDK keeps one instance.
        return new ConsentInformation(context);
    }

    public static ConsentInformation d(Context context) {
        return getInstance(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Ignores publisherIds and never fails or goes online, unlike the Consent SDK.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        k(status, "programmatic");
    }

    public void k(ConsentStatus status, String source) {
        prefs.edit().putString("consent_status", status.name()).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return prefs.getBoolean("in_eea_or_unknown", false);
    }
}
