/*
 * Robolectric tests of the map screen's jobs: following the position, camera modes, saved modes,
 * buttons, connectivity and location checks, ads and billing, prompts and landscape layout. open
 * drives the lifecycle step by step and runs a hook between create and start, and reopen destroys
 * the instance before building a new one so saved settings are read again. fix feeds the
 * activity's location manager GPS fixes five seconds apart from a static clock. prefs reads the
 * "mysettings" file the screen keeps its state in, and users counts the backend's users by
 * registering another one.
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
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Consumer;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;
    /**
     * Kept so reopen and the lifecycle tests can drive the same instance.
     */
    ActivityController<Main_Activity> controller;

    @Before
    public void setUp() {
        AppTest.backend();
        backend.BackendServer.reset();
        com.android.billingclient.api.b_2.clearForTest();
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity exists, since open creates one right away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    Main_Activity open(Consumer<Main_Activity> beforeResume) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only create runs here so the GPS provider and the hook can change things before start
        // and resume.
        controller = Robolectric.buildActivity(Main_Activity.class, launch).create();
        LocationManager lm = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        beforeResume.accept(controller.get());
        // The remaining steps run in the order the system would use, up to the window being
        // visible.
        controller.start().postCreate(null).resume().visible();
        Main_Activity a = controller.get();
        AppTest.waitFor(() -> a.googleMap != null);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    Main_Activity open() {
        return open(a -> { });
    }

    /**
     * The old instance is destroyed first, so only one map screen is ever live while saved
     * preferences stay.
     */
    Main_Activity reopen() {
        controller.pause().stop().destroy();
        return open();
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the file the screen stores its own state in, apart from
        // the default preferences.
        return app.getSharedPreferences("mysettings", 0);
    }

    /**
     * Static, so it keeps growing across tests in one JVM and fix times only ever increase.
     */
    static long clock;

    static void fix(Main_Activity a, double lat, double lon, float speed, float bearing) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setSpeed(speed);
        l.setBearing(bearing);
        // The first call gives time 5000 ms and elapsed time 5,000,000,000 ns; each later fix is 5
        // s after the previous one.
        l.setTime(clock += 5000);
        l.setElapsedRealtimeNanos(clock * 1000000L); // the updates come at most once a second
        // Goes through the activity's own location client manager, so only what that client
        // registered receives the fix.
        shadowOf(a.locationClient.manager).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CameraPosition camera(Main_Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.googleMap.getCameraPosition();
    }

    /** The number of users the backend counts, asked by registering another user. */
    static int users() {
        try {
            // The count includes the newly registered "other", so a result of 2 means one other
            // device is known.
            return AppTest.post("users/register_user.php", "user_id", "other").getJSONObject(0).getInt("uc");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    // job 1
    @Test
    public void mapOpensAtThePositionFollowsItAndShowsSpeedInChosenUnit() {
        // The speed unit setting lives in the default preferences, not in "mysettings"; with "2."
        // the test expects km/h.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("EdinicaIzmereniaSkorosti", "2.").commit();
        // A saved last position is present, so the single marker after the fix shows it was moved
        // rather than added.
        prefs().edit().putString("lastlat", "55.7").putString("lastlon", "37.6").commit();
        Main_Activity a = open();
        fix(a, 55.75, 37.61, 10f, 90f);
        assertEquals(1, a.googleMap.markers.size()); // one own-position marker, moved from the saved place
        assertEquals(55.75, a.googleMap.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(55.75, camera(a).target.latitude, 1e-9);
        assertEquals(37.61, camera(a).target.longitude, 1e-9);
        // 10 m/s × 3.6 = 36 km/h.
        assertEquals("36 km/h", a.commentsHeader.getText().toString());
        fix(a, 55.76, 37.62, 20f, 90f);
        assertEquals(55.76, camera(a).target.latitude, 1e-9);
        // 20 m/s × 3.6 = 72 km/h, and the camera follows to the new latitude.
        assertEquals("72 km/h", a.commentsHeader.getText().toString());
    }

    // job 1, rule: the default unit follows the locale (en_US: mph)
    @Test
    public void defaultSpeedUnitFollowsTheLocale() {
        Main_Activity a = open();
        fix(a, 55.75, 37.61, 10f, 0f);
        // 10 m/s is about 22.37 mph, shown as 22.
        assertEquals("22 mph", a.commentsHeader.getText().toString());
    }

    // job 1, rule: closing the map after resumes leaves no location updates and no billing connection
    @Test
    public void closingTheMapAfterResumesReleasesLocationAndBilling() {
        Main_Activity a = open();
        AppTest.waitFor(() -> a.isLocating && a.billingClient.b());
        // Two extra pause/resume rounds; the fix below still updates the speed, so the resumed
        // screen still gets updates.
        controller.pause().resume();
        controller.pause().resume();
        fix(a, 55.75, 37.61, 10f, 0f);
        assertEquals("22 mph", a.commentsHeader.getText().toString());
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        controller.pause().stop().destroy();
        // No listener may remain after destroy, however many resumes came before it.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // The test asserts billingClient.b() true while open and false after destroy.
        assertFalse(a.billingClient.b());
    }

    // job 2
    @Test
    public void zoomButtonsAndCameraModeCycle() {
        Main_Activity a = open();
        fix(a, 55.75, 37.61, 0f, 90f);
        // Zoom after the first fix is the baseline for the button checks.
        float zoom = camera(a).zoom;
        a.zoomOutButton.performClick();
        assertEquals(zoom + 1, camera(a).zoom, 1e-3);
        a.locationButton.performClick();
        // The location button restores the earlier zoom and turns the camera to the fix's bearing
        // of 90.
        assertEquals(zoom, camera(a).zoom, 1e-3);
        assertEquals(90f, camera(a).bearing, 1e-3);
        a.locationEnableButton.performClick(); // free: the camera stays
        fix(a, 55.80, 37.61, 0f, 90f);
        assertEquals(55.75, camera(a).target.latitude, 1e-9);
        a.locationEnableButton.performClick(); // north-up
        // Switching to north-up recenters at once on the last fix, 55.80, which the free camera
        // had ignored.
        assertEquals(55.80, camera(a).target.latitude, 1e-9);
        fix(a, 55.81, 37.61, 0f, 90f);
        assertEquals(55.81, camera(a).target.latitude, 1e-9);
        assertEquals(0f, camera(a).bearing, 1e-3);
        a.locationEnableButton.performClick(); // follow, with the heading
        assertEquals(90f, camera(a).bearing, 1e-3);
        // After three presses from the initial mode, cameraMode reads 3.
        assertEquals(3, a.cameraMode);
    }

    // job 3
    @Test
    public void energyRoadModeExtraButtonsAndTiltAreKeptAfterReopening() {
        Main_Activity a = open();
        // The layers button starts hidden in the default mode.
        assertEquals(View.GONE, a.layersButton.getVisibility());
        a.hiddenButton.performClick();
        a.actionButton.performClick();
        a.layersButton.performClick();
        a.deleteButton3.performClick();
        assertEquals(45f, camera(a).tilt, 1e-3);
        // energysaveint and rezhim are stored right after the taps, before any reopen.
        assertEquals(2, prefs().getInt("energysaveint", 0));
        assertEquals(2, prefs().getInt("rezhim", 0));
        assertTrue(prefs().getBoolean("maptilt", false));
        a = reopen();
        // After reopening, the hidden button's text ends with the restored value 2, and
        // alertRadius reads 500.
        assertTrue(a.hiddenButton.getText().toString().endsWith(" 2"));
        assertEquals(500, a.alertRadius);
        assertEquals(View.VISIBLE, a.layersButton.getVisibility());
        assertEquals(View.VISIBLE, a.deleteButton3.getVisibility());
        assertEquals(45f, camera(a).tilt, 1e-3);
        a.hiddenButton.performClick();
        assertEquals(0, a.googleMap.mapType);
        // One more tap moves on to value 3 and map type 0.
        assertTrue(a.hiddenButton.getText().toString().endsWith(" 3"));
        a.actionButton.performClick();
        // The action button hides deleteButton3 again, and the reopen below shows that setting
        // kept too.
        assertEquals(View.GONE, a.deleteButton3.getVisibility());
        a = reopen();
        assertEquals(0, a.googleMap.mapType);
        assertEquals(View.GONE, a.layersButton.getVisibility());
    }

    // job 4
    @Test
    public void buttonsOpenMenuChatMedalsUserCountAndPay() {
        Main_Activity a = open();
        a.voteButton1.performClick();
        Intent menu = AppTest.nextStarted(a);
        assertEquals(Menu_Activity.class.getName(), menu.getComponent().getClassName());
        // eea_user 0 is what the menu gets in this test's setup.
        assertEquals(0, menu.getIntExtra("eea_user", -1));
        assertEquals(1, menu.getIntExtra("server", -1));
        a.shareButton1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.toast_not_location_with_open_chat), ShadowToast.getTextOfLatestToast());
        // Without a fix the chat button only shows a toast and starts nothing.
        assertNull(AppTest.nextStarted(a));
        // Consent must be answered before the chat opens, so the test waits for it before the fix.
        AppTest.waitFor(() -> a.consentAnswered);
        fix(a, 55.75, 37.61, 0f, 0f);
        a.shareButton1.performClick();
        Intent chat = AppTest.nextStarted(a);
        assertEquals(City_Activity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("server", -1));
        assertEquals("55.75", chat.getStringExtra("lat"));
        assertEquals("37.61", chat.getStringExtra("lon"));
        // No purchase was added, so the chat gets paystatus 0.
        assertEquals(0, chat.getIntExtra("paystatus", -1));
        a.reportButton3.performClick();
        assertEquals(My_Profile_Activity.class.getName(), AppTest.nextStarted(a).getComponent().getClassName());
        a.userCountButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.user_count_text), ShadowToast.getTextOfLatestToast());
        a.closeButton.performClick();
        // Confirming the close dialog leads to the pay screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle();
        assertEquals(Pay_Activity.class.getName(), AppTest.nextStarted(a).getComponent().getClassName());
        assertEquals(View.GONE, a.closeButton.getVisibility());
        // The close button stays hidden also in a newly created screen.
        assertEquals(View.GONE, reopen().closeButton.getVisibility());
    }

    // job 4, rule: back from the interstitial the waiting screen opens and the progress dialog is gone
    @Test
    public void returnFromTheInterstitialOpensTheWaitingScreenAndFreesTheMap() {
        Main_Activity a = open();
        // Sets the state left behind after showing the interstitial: a menu start pending and the
        // progress dialog up.
        a.pendingMenu = true;
        a.progressDialog.show();
        controller.pause().resume();
        assertEquals(Menu_Activity.class.getName(), AppTest.nextStarted(a).getComponent().getClassName());
        // The resume both starts the menu and dismisses the progress dialog.
        assertFalse(a.progressDialog.isShowing());
    }

    // job 5
    @Test
    public void noNetworkOffersConnectivitySettings() {
        // A null active network makes the screen report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Main_Activity a = open();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.not_internet_alert), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult panel = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, panel.intent.getAction());
        // The settings panel is started for a result with request code 545.
        assertEquals(545, panel.requestCode);
    }

    // job 5
    @Test
    public void locationSettingsOffRequestsTheResolution() {
        Main_Activity a = open(m -> {
            LocationManager lm = (LocationManager) m.getSystemService(Context.LOCATION_SERVICE);
            // Both providers are turned off by the hook, after create and before start.
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        });
        // With location settings off the screen starts an intent sender with request code 101 and
        // does not begin locating.
        assertEquals(101, shadowOf(a).getLastIntentSenderRequest().requestCode);
        assertFalse(a.isLocating);
    }

    // job 6
    @Test
    public void servicesStartBehindTheirChecks() {
        // The consent status is preset before open, so the screen reads it during start.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        Main_Activity a = open();
        AppTest.waitFor(() -> a.billingFailed && a.consentAnswered);
        AppTest.settle();
        // No purchase was added, so billing fails and tracking stays off.
        assertFalse(a.isTracking);
        assertTrue(a.personalizedAds);
        // With personalized consent the request carries no "npa" extra.
        assertNull(a.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        LinearLayout ads = a.findViewById(R.id.adsmain);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // The banner is the first child of the ads container, which is visible.
        assertSame(a.bannerView, ads.getChildAt(0));
        AppTest.waitFor(() -> users() == 2); // the token task made this device known to the backend
        fix(a, 55.75, 37.61, 0f, 0f);
        // The user count button shows the backend's count once a fix has arrived.
        AppTest.waitFor(() -> a.userCountButton.getText().toString().equals("2"));
    }

    // job 6, rules: the Russian locale skips consent; a subscription turns the ads off
    @Test
    @Config(qualifiers = "ru-rRU")
    public void russianLocaleSkipsConsent() {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        Main_Activity a = open();
        // The Russian locale marks consent answered without asking and uses non-personalized ads
        // even though the stored status is PERSONALIZED.
        assertTrue(a.consentAnswered);
        assertFalse(a.personalizedAds);
        assertEquals("1", a.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void subscriptionTurnsAdsOffAndUnlocksPaidChat() {
        // Added before open, so the purchase query during start finds it.
        com.android.billingclient.api.b_2.addPurchaseForTest("subscription");
        Main_Activity a = open();
        AppTest.waitFor(() -> a.isTracking && a.consentAnswered);
        AppTest.settle();
        assertFalse(a.billingFailed);
        // With the subscription the ads container is GONE.
        assertEquals(View.GONE, a.findViewById(R.id.adsmain).getVisibility());
        fix(a, 55.75, 37.61, 0f, 0f);
        a.shareButton1.performClick();
        // The same chat button now passes paystatus 1.
        assertEquals(1, AppTest.nextStarted(a).getIntExtra("paystatus", -1));
    }

    // job 7
    @Test
    public void rateAndTellFriendsPromptsStoreTheirAnswers() {
        // The stored count is one below the start being made, as the comment at the 14th start
        // shows: 4 means the 5th start, which brings the rate prompt.
        prefs().edit().putInt("start", 4).commit();
        Main_Activity a = open();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.like_app_title), shadowOf(rate).getTitle().toString());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle();
        // The positive answer is stored and opens a "market" link.
        assertTrue(prefs().getBoolean("likeappsuccessful", false));
        assertEquals("market", AppTest.nextStarted(a).getData().getScheme());
        // 6 means the 7th start, which brings the tell-friends prompt instead.
        prefs().edit().putInt("start", 6).commit();
        a = reopen();
        AlertDialog tell = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.tell_friends_title), shadowOf(tell).getTitle().toString());
        tell.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle();
        assertTrue(prefs().getBoolean("tellfriends", false));
        assertEquals(Intent.ACTION_SEND, AppTest.nextStarted(a).getAction());
        prefs().edit().putInt("start", 13).commit(); // the 14th start: answered, so no prompt
        reopen();
        // Same dialog as before, so no new prompt was created.
        assertSame(tell, ShadowAlertDialog.getLatestAlertDialog());
    }

    // job 7, rules: only every fifth start; "never" stops the rate prompt, "later" keeps it
    @Test
    public void ratePromptOnlyEveryFifthStartUntilRefused() {
        prefs().edit().putInt("start", 5).commit();
        open();
        // 5 is the 6th start, not a fifth one, so no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        prefs().edit().putInt("start", 9).commit();
        reopen();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral answer postpones: the 15th start (14) asks again.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppTest.settle();
        prefs().edit().putInt("start", 14).commit();
        reopen();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog object shows the prompt was created anew.
        assertFalse(again == rate);
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTest.settle();
        // The negative answer stores likeapp false, and the 20th start (19) shows nothing new.
        assertFalse(prefs().getBoolean("likeapp", true));
        prefs().edit().putInt("start", 19).commit();
        reopen();
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    // job 8
    @Test
    public void landscapeStacksTheReportButtonsBesideTheRightButtons() {
        LinearLayout bar = open().findViewById(R.id.reportButtons);
        // In portrait the report buttons lie in a row.
        assertEquals(LinearLayout.HORIZONTAL, bar.getOrientation());
        prefs().edit().putBoolean("settingsopen", true).commit(); // More open: the road-mode button shows
        // The landscape qualifier only affects activities created afterwards, so the screen is
        // rebuilt below.
        RuntimeEnvironment.setQualifiers("+land");
        Main_Activity a = reopen();
        bar = a.findViewById(R.id.reportButtons);
        assertEquals(LinearLayout.VERTICAL, bar.getOrientation());
        assertEquals(R.id.rightButtons, ((RelativeLayout.LayoutParams) bar.getLayoutParams()).getRule(RelativeLayout.LEFT_OF)); // START_OF, resolved
        ((ScrollView) a.findViewById(R.id.rightButtons)).fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        a.layersButton.getLocationOnScreen(at);
        // The layers button's bottom edge must lie within the window's height.
        assertTrue(at[1] + a.layersButton.getHeight() <= a.getWindow().getDecorView().getHeight());
    }
}
