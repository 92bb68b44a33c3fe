/*
 * Robolectric tests of two screens opened from the menu: settings, and privacy with its consent
 * revoke. Settings choices land in the default shared preferences and take effect in Main_Activity
 * once it resumes. choose drives a settings row the way a tap does, so each preference's own click
 * handling writes the value. openPrivacy writes the consent preferences before the menu opens,
 * because the menu turns them into the eea_user extra of the intent it sends; the revoke button
 * shows only for an EEA user.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPrivacyTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTest.backend();
        backend.BackendServer.reset();
    }

    /** Clicks a row of the settings list as the user does; a list setting then picks entry `choice`. */
    static void choose(Preference_Activity settings, String key, int choice) {
        ListView list = settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows that are not a Preference, or whose key differs, are passed over; when no row
            // matches, the AssertionError below names the missing key.
            if (adapter.getItem(i) instanceof Preference p && key.equals(p.getKey())) {
                // Clicking through the list with the adapter's own row view runs the preference's
                // click handling: a check box toggles, a list setting opens its dialog.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                AppTest.settle();
                if (choice >= 0) {
                    // The dialog the row just opened is taken as the latest one; the view passed
                    // is null, and position and id are both the choice, e.g. 2 for the third
                    // entry.
                    ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, choice, choice);
                    AppTest.settle();
                }
                return;
            }
        }
        throw new AssertionError("no setting " + key);
    }

    @Test
    public void settingsChangeTheirPreferencesAndTheMainScreenReadsThem() {
        // Both location permissions and an enabled GPS provider let Main_Activity receive the
        // location simulated at the end.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Menu_Activity menu = MenuActivityTest.openMenu();
        Main_Activity main = MenuActivityTest.main.get();
        assertTrue(main.googleMap.traffic);
        Preference_Activity settings = AppTest.start(Preference_Activity.class, MenuActivityTest.click(menu, R.id.menuSettings));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        Dialog before = ShadowDialog.getLatestDialog();
        choose(settings, "RazmerSkorosti", -1); // off until the threshold is on: no dialog
        assertSame(before, ShadowDialog.getLatestDialog());
        // Each check box row toggles once: ProbkiInfo and Voice from on to off, PorogSkorosti from
        // off to on, which then lets RazmerSkorosti open its dialog.
        choose(settings, "ProbkiInfo", -1);
        choose(settings, "Voice", -1);
        choose(settings, "PorogSkorosti", -1);
        choose(settings, "RazmerSkorosti", 2);
        choose(settings, "EdinicaIzmereniaSkorosti", 1);
        assertFalse(prefs.getBoolean("ProbkiInfo", true));
        assertFalse(prefs.getBoolean("Voice", true));
        assertTrue(prefs.getBoolean("PorogSkorosti", false));
        assertEquals("10", prefs.getString("RazmerSkorosti", ""));
        assertEquals("2.", prefs.getString("EdinicaIzmereniaSkorosti", ""));

        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // Resuming the main screen is when it must reread the preferences, as the three assertions
        // after it check.
        MenuActivityTest.main.pause().resume();
        AppTest.settle();
        assertFalse(main.googleMap.traffic);
        assertFalse(main.voiceAlerts);
        assertEquals(10f, main.alertMinSpeed, 0f);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.79);
        fix.setLongitude(49.12);
        // Location speed is in metres per second: 10 m/s times 3.6 is 36 km/h, the header expected
        // below in the unit picked earlier.
        fix.setSpeed(10f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        AppTest.settle();
        assertEquals("36 " + main.getString(R.string.kmh), main.commentsHeader.getText().toString());
    }

    /** Opens the privacy screen through the menu, for a user the consent stand-in places in or out of the EEA. */
    Privacy_Activity openPrivacy(boolean eea) {
        // commit writes synchronously, so the menu sees both values as soon as it opens.
        app.getSharedPreferences(ConsentInformation.PREFS, 0).edit().putBoolean("in_eea_or_unknown", eea)
                .putString("consent_status", ConsentStatus.PERSONALIZED.name()).commit();
        Menu_Activity menu = MenuActivityTest.openMenu();
        Intent intent = MenuActivityTest.click(menu, R.id.menuPrivacy);
        // 1 for an EEA user, else 0; a missing extra also reads as 0 here.
        assertEquals(eea ? 1 : 0, intent.getIntExtra("eea_user", 0));
        return AppTest.start(Privacy_Activity.class, intent);
    }

    static AlertDialog revokeDialog(Privacy_Activity privacy) {
        privacy.findViewById(R.id.revokeConsentButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void revokeConsentResetsTheStatusAndCancelKeepsIt() {
        Privacy_Activity privacy = openPrivacy(true);
        ConsentInformation consent = ConsentInformation.getInstance(privacy);
        AlertDialog dialog = revokeDialog(privacy);
        // Cancel leaves the status PERSONALIZED, and no toast has been shown yet.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTest.settle();
        assertFalse(dialog.isShowing());
        assertEquals(ConsentStatus.PERSONALIZED, consent.getConsentStatus());
        assertNull(ShadowToast.getTextOfLatestToast());

        dialog = revokeDialog(privacy);
        // Confirming resets the stored status to UNKNOWN and toasts the removal message.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle();
        assertFalse(dialog.isShowing());
        assertEquals(ConsentStatus.UNKNOWN, consent.getConsentStatus());
        assertEquals(privacy.getString(R.string.privacy_status_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideTheEeaThereIsNoConsentToRevoke() {
        Privacy_Activity privacy = openPrivacy(false);
        assertEquals(View.GONE, privacy.findViewById(R.id.revokeConsentButton).getVisibility());
        List<String> shown = new ArrayList<>();
        AppTest.texts(privacy.getWindow().getDecorView(), shown);
        assertTrue(shown.contains(privacy.getString(R.string.privacy_text)));
    }
}
