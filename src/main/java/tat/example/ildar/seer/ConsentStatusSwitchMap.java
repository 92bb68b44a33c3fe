/*
 * Builds two lookup tables when the class is initialised. switchMap turns a ConsentStatus ordinal
 * into 1, 2 or 3 for PERSONALIZED, UNKNOWN and NON_PERSONALIZED, and any other status reads 0.
 * ordinalSwitchMap is sized from d_2.a().length and sets slot 1 to 1 and slot 0 to 2.
 */
package tat.example.ildar.seer;

import com.google.ads.consent.ConsentStatus;

/**
 * Helper class that provides a mapping from {@link ConsentStatus} values to
 * unique integer IDs.
 */
public class ConsentStatusSwitchMap {
    public static final int[] switchMap =
            new int[ConsentStatus.values().length];
    // maps the ordinals of androidx.appcompat.widget.d_2 constants
    public static final int[] ordinalSwitchMap;

    static {
        // Each write has its own try, so a constant missing from the runtime enum leaves only its
        // slot at 0 and does not stop class initialisation.
        try {
            switchMap[ConsentStatus.PERSONALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ConsentStatus.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ConsentStatus.NON_PERSONALIZED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        ordinalSwitchMap = new int[androidx.appcompat.widget.d_2.a().length];
        try {
            ordinalSwitchMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalSwitchMap[0] = 2;
        } catch (NoSuchFieldError e) {
        }

    }

}
