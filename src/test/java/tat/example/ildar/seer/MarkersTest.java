/*
 * Drives the map screen end to end under Robolectric against a local backend that is reset before
 * each test. setUp grants location permissions and enables the providers. open() then builds the
 * launcher activity, waits until it is locating, sends one GPS fix at LAT/LON and waits for an
 * exact marker count. Markers are seeded and read back through AppTest.post on the marker
 * endpoints, while shown() and tap() work on the activity's shownMarkers, whose tags are the
 * marker JSON records. Each test acts through the real buttons and dialogs and checks toasts,
 * started intents, stored fields or the alert state.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.*;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.*;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.*;
import java.util.Locale;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The marker jobs of the map screen (issue 7), on markers the backend replacement holds. */
@RunWith(RobolectricTestRunner.class)
public class MarkersTest {
    /**
     * Base position for the device and for every seed; seeds change only the latitude, where 0.001
     * degree is about 111 m.
     */
    static final double LAT = 55.79, LON = 49.12;
    final Application app = RuntimeEnvironment.getApplication();
    final LocationManager lm = app.getSystemService(LocationManager.class);
    /**
     * Kept so a test can drive lifecycle steps such as pause/resume or a restart on the activity
     * that open() built.
     */
    ActivityController<Main_Activity> controller;
    /**
     * Count of fixes sent so far, shared by all at() calls in a test; it only grows, so elapsed
     * times keep rising.
     */
    long fixes;

    @Before
    public void setUp() {
        // Empties the backend so markers seeded by earlier tests do not change the counts that
        // open() waits for.
        AppTest.backend();
        backend.BackendServer.reset();
        // Permissions and providers must be on so the activity can start locating, which open()
        // waits for before sending a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * The count must match exactly: open(9) in the filter test expects the nine near seeds and not
     * the one seeded 1 degree away.
     */
    Main_Activity open(int markers) {
        controller = Robolectric.buildActivity(Main_Activity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Main_Activity a = controller.get();
        // The fix is sent only once locating has started, so it reaches a running location
        // request.
        AppTest.waitFor(() -> a.isLocating);
        at(LAT, LON, 0);
        AppTest.waitFor(() -> a.shownMarkers.size() == markers);
        return a;
    }

    /**
     * Speed is in metres per second, as Location uses it: 15 gives 54 km/h.
     */
    void at(double lat, double lon, float speed) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        // The first call gives 10_000_000_000 ns and the third gives 30_000_000_000 ns.
        l.setElapsedRealtimeNanos(++fixes * 10_000_000_000L); // 10 s apart: none dropped as too frequent
        shadowOf(lm).simulateLocation(l);
        // Lets the location handling and any requests it starts finish before the caller asserts.
        AppTest.settle();
    }

    /**
     * Creates a new marker (marker_id 0, flag 0, empty comment) at this latitude and LON, and
     * returns the id from the first object of the reply; a uid of "0" makes the admin marker in
     * the vote test.
     */
    static int seed(String uid, int type, double lat) {
        return AppTest.post("markers/send_marker.php", "user_id", uid, "lat", lat, "lon", LON, "type", type, "flag", 0,
                "marker_id", 0, "comment_text", "").optJSONObject(0).optInt("id");
    }

    /**
     * Loads the markers around LAT/LON as u2 and returns the record with this id, or null; records
     * use the server's short keys such as tp, lt, ln, uid, yes, no and sp.
     */
    static JSONObject stored(int id) {
        JSONArray all = AppTest.post("markers/load_markers.php", "user_id", "u2", "lat", LAT, "lon", LON);
        for (int i = 0; i < all.length(); i++) if (all.optJSONObject(i).optInt("id") == id) return all.optJSONObject(i);
        return null;
    }

    /**
     * An empty object for a marker that is not shown lets waitFor conditions call optInt freely;
     * they read 0 until the marker appears.
     */
    static JSONObject shown(Main_Activity a, int id) {
        for (Marker m : a.shownMarkers) if (((JSONObject) m.getTag()).optInt("id") == id) return (JSONObject) m.getTag();
        return new JSONObject();
    }

    static void tap(Main_Activity a, int id) {
        // Tags are compared by identity with the object shown() found, so only the marker with
        // this id is clicked, and its click must count as handled. If the id is not shown, no
        // marker matches and the wait below fails.
        for (Marker m : a.shownMarkers) if (m.getTag() == shown(a, id)) assertTrue(a.googleMap.performMarkerClick(m));
        // markerId2 is checked too, because the sheet may still be expanded from an earlier tap.
        AppTest.waitFor(() -> a.bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED && a.markerId2 == id);
        AppTest.settle();
    }

    static AlertDialog dialog() {
        // ok() presses the positive button of whichever alert dialog opened last.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle();
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", so comparisons fail instead of
        // throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void nearMarkersShowWithTheirIconsAndTheEightFiltersHideTheirTypes() {
        // Types and icons are paired by position; types 40 and 45 share dps_icon. The icon check
        // relies on shownMarkers keeping the seeding order.
        int[] types = {9, 19, 30, 40, 45, 50, 60, 70, 80};
        int[] icons = {R.drawable.post_icon, R.drawable.stac_icon, R.drawable.mobil_icon, R.drawable.dps_icon, R.drawable.dps_icon,
                R.drawable.dtp_icon, R.drawable.vesi_icon, R.drawable.remont_icon, R.drawable.txt_icon};
        for (int t : types) seed("u2", t, LAT + 0.001);
        seed("u2", 30, LAT + 1); // beyond 30 km
        Main_Activity a = open(9);
        for (int i = 0; i < 9; i++) assertEquals(icons[i], a.shownMarkers.get(i).icon.resourceId);
        a.bottomButton.performClick();
        // Each row click turns one type filter off, which the loop below reads back from the
        // preferences.
        for (int row : new int[]{R.id.markerStacCamera, R.id.markerStacPost, R.id.markerMobDps, R.id.markerMobCamera,
                R.id.markerMobDtp, R.id.markerMobVesi, R.id.markerMobRemont, R.id.markerMobText}) dialog().findViewById(row).performClick();
        for (String key : new String[]{"stac_markers", "stac_post", "mob_dps", "mob_camera", "mob_dtp", "mob_vesi", "mob_remont", "mob_text"})
            assertFalse(key, a.getSharedPreferences("mysettings", 0).getBoolean(key, true));
        dialog().dismiss();
        // Closing the dialog applies the filters, and all nine markers are hidden.
        AppTest.waitFor(() -> a.shownMarkers.isEmpty());
        a.bottomButton.performClick();
        // Turning the mobile camera filter back on brings back only the type 30 marker.
        dialog().findViewById(R.id.markerMobCamera).performClick();
        dialog().dismiss();
        AppTest.waitFor(() -> a.shownMarkers.size() == 1);
        assertEquals(R.drawable.mobil_icon, a.shownMarkers.get(0).icon.resourceId);
    }

    @Test
    public void patrolAndCameraButtonsReportMarkersAtThePosition() {
        Main_Activity a = open(0);
        // The first button reports type 40 and the second type 30 at the current fix. The stored
        // records are read back in creation order with the device code as uid.
        a.reportButton1.performClick();
        AppTest.waitFor(() -> a.shownMarkers.size() == 1);
        assertEquals(a.getString(R.string.marker_send_toast), toast());
        a.replyButton1.performClick();
        AppTest.waitFor(() -> a.shownMarkers.size() == 2);
        JSONArray all = AppTest.post("markers/load_markers.php", "user_id", "u2", "lat", LAT, "lon", LON);
        for (int i = 0; i < 2; i++) {
            JSONObject m = all.optJSONObject(i);
            assertEquals((i == 0 ? 40 : 30) + " " + LAT + " " + LON + " " + a.getDeviceCode(),
                    m.optInt("tp") + " " + m.optDouble("lt") + " " + m.optDouble("ln") + " " + m.optString("uid"));
        }
    }

    @Test
    public void longPressNearCreatesTheChosenTypeWithItsTextAndFarIsRefused() {
        Main_Activity a = open(0);
        // 0.003 degree is about 333 m, close enough to open the type dialog.
        a.googleMap.performLongClick(new LatLng(LAT + 0.003, LON));
        AppTest.settle();
        dialog().findViewById(R.id.markerMobDtp).performClick();
        AppTest.settle();
        a.commentInput.setText("two cars");
        ok();
        AppTest.waitFor(() -> a.shownMarkers.size() == 1);
        JSONObject m = (JSONObject) a.shownMarkers.get(0).getTag();
        assertEquals("50 two cars " + (LAT + 0.003), m.optInt("tp") + " " + m.optString("ct") + " " + m.optDouble("lt"));
        AlertDialog before = dialog();
        // 0.05 degree is about 5.5 km. The refusal shows a toast and opens no dialog, so the
        // latest dialog stays the same one.
        a.googleMap.performLongClick(new LatLng(LAT + 0.05, LON));
        AppTest.settle();
        assertEquals(a.getString(R.string.toast_not_create_marker_longaway), toast());
        assertSame(before, dialog());
    }

    @Test
    public void tapOpensTheSheetWithTenCommentsAndConfirmAndDenyVote() {
        int id = seed("u2", 30, LAT + 0.002);
        AppTest.post("communities/profiles/change_my_name.php", "user_id", "u3", "user_name", "Ann");
        // Eleven comments are posted; the sheet shows ten with the newest first, so context1 holds
        // c11, context10 holds c2, and c1 is not shown.
        for (int i = 1; i <= 11; i++) AppTest.post("markers/comments/create_comment.php", "user_id", "u3", "marker_id", id, "comment_text", "c" + i);
        Main_Activity a = open(1);
        tap(a, id);
        float[] d = new float[1];
        // The expected distance uses the same distanceBetween call, rounded, so it must match the
        // sheet's number exactly.
        Location.distanceBetween(LAT, LON, LAT + 0.002, LON, d);
        assertEquals(a.getString(R.string.marker_mobile_camera), text(a.sheetTitle));
        assertTrue(text(a.sheetInfo), text(a.sheetInfo).startsWith("Id: " + id + "  " + a.getString(R.string.sheet_distance_text, Math.round(d[0]))));
        assertEquals(a.getString(R.string.sheet_photo_add), text(a.sheetPhoto));
        AppTest.waitFor(() -> "c11".equals(text(a.context1)));
        assertEquals("Ann c2", text(a.author10) + " " + text(a.context10));
        a.yesSheetButton.performClick();
        // A confirm vote hides the sheet and shows the vote toast; the backend then counts it in
        // yes.
        AppTest.waitFor(() -> a.bottomSheet.state == BottomSheetBehavior.STATE_HIDDEN && toast().equals(a.getString(R.string.marker_vote_toast)));
        assertEquals(1, stored(id).optInt("yes"));
        tap(a, id);
        // actionButton2 is the deny vote, counted in the marker's no field.
        a.actionButton2.performClick();
        AppTest.waitFor(() -> stored(id).optInt("no") == 1);
    }

    @Test
    public void votesAreRefusedOnAdminMarkersAndFromFarAway() {
        int admin = seed("0", 9, LAT + 0.001);
        // The admin marker is seeded by uid "0"; the far one is about 5.5 km away, too far to vote
        // on.
        int far = seed("u2", 40, LAT + 0.05);
        Main_Activity a = open(2);
        tap(a, admin);
        a.yesSheetButton.performClick();
        assertEquals(a.getString(R.string.sheet_stac_not_interact_toast), toast());
        tap(a, far);
        a.actionButton2.performClick();
        assertEquals(a.getString(R.string.sheet_distance_not_interact_toast), toast());
        AppTest.settle();
        // A sum of zero shows that neither refused vote reached the backend.
        assertEquals(0, stored(admin).optInt("yes") + stored(far).optInt("no"));
    }

    @Test
    public void speedLimitAcceptsMultiplesOfFiveInRangeOnly() {
        int id = seed("u2", 19, LAT + 0.001);
        Main_Activity a = open(1);
        int bad = R.string.marker_speed_incorrect_toast;
        // Each case is judged by the toast: empty input; 42, which is not a multiple of five; 10
        // and 95, multiples of five outside the accepted range; the truncated "12"; and 40, the
        // only accepted value.
        String[] input = {"", "42", "10", "95", "12345678901", "40"}; // the field keeps two digits: "12"
        int[] toasts = {R.string.marker_speed_empty_toast, bad, bad, bad, bad, R.string.marker_speed_pozitiv_toast};
        for (int i = 0; i < 6; i++) {
            tap(a, id);
            // The menu button opens a dialog whose confirmation leads to the speed input, so ok()
            // is pressed twice in each round.
            a.menuSheetButton.performClick();
            ok();
            a.commentInput.setText(input[i]);
            ok();
            assertEquals(a.getString(toasts[i]), toast());
            // sp stays 0 on the backend until the last round stores 40.
            assertEquals(i == 5 ? 40 : 0, stored(id).optInt("sp"));
        }
        AppTest.waitFor(() -> a.bottomSheet.state == BottomSheetBehavior.STATE_HIDDEN && shown(a, id).optInt("sp") == 40);
    }

    @Test
    public void shareSendsTheTypeTextThroughTheChooser() {
        int id = seed("u2", 30, LAT + 0.001);
        Main_Activity a = open(1);
        tap(a, id);
        a.shareButton.performClick();
        AppTest.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = AppTest.nextStarted(a);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser.getAction() + " " + send.getAction());
        // The text starts with the share string for type 30, then a space and a newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.share_mobil_radar) + " \n"));
    }

    @Test
    public void photoIsPickedUploadedInBothSizesAndThenViewed() throws Exception {
        int id = seed("u2", 40, LAT + 0.001);
        Main_Activity a = open(1);
        tap(a, id);
        a.iconImage.performClick();
        // Tapping the icon first asks for storage permission with code 808; the granted result
        // below lets the pick intent with code 10 go out.
        assertEquals(808, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(808, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK + " 10", pick.intent.getAction() + " " + pick.requestCode);
        File jpeg = new File(app.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A real 40x30 JPEG is written, so the picked file can be decoded and uploaded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        ok();
        // After the confirmation, the upload hides the sheet and the shown record gets im set to
        // 1.
        AppTest.waitFor(() -> a.bottomSheet.state == BottomSheetBehavior.STATE_HIDDEN && shown(a, id).optInt("im") == 1);
        assertEquals(a.getString(R.string.image_has_been_sended), toast());
        // Both a small and a large copy must exist on the backend, named by the marker id.
        for (String size : new String[]{"small", "large"}) assertNotNull(AppTest.fetch("images/marker/" + size + "/" + id + ".jpg"));
        tap(a, id);
        assertEquals(a.getString(R.string.sheet_photo_view), text(a.sheetPhoto));
        a.iconImage.performClick();
        Intent view = AppTest.nextStarted(a);
        assertEquals(Open_Image_Activity.class.getName(), view.getComponent().getClassName());
        // Viewing opens Open_Image_Activity with the large copy's path.
        assertEquals("http://203.0.113.1/images/marker/large/" + id + ".jpg", view.getStringExtra("image_url"));
    }

    @Test
    public void commentAsksNicknameThenTermsRefusesEmptyDeletesOwnAndOpensProfiles() {
        int id = seed("u2", 70, LAT + 0.001);
        AppTest.post("communities/profiles/change_my_name.php", "user_id", "u3", "user_name", "Ann");
        AppTest.post("markers/comments/create_comment.php", "user_id", "u3", "marker_id", id, "comment_text", "slow down");
        Main_Activity a = open(1);
        tap(a, id);
        a.addCommentSheetButton.performClick();
        // With no user name, the comment button asks for a nickname and sends the user to
        // My_Profile_Activity.
        assertEquals(a.getString(R.string.alert_request_nickname_text), shadowOf(dialog()).getMessage().toString());
        ok();
        assertEquals(My_Profile_Activity.class.getName(), AppTest.nextStarted(a).getComponent().getClassName());
        AppTest.post("communities/profiles/change_my_name.php", "user_id", a.getDeviceCode(), "user_name", "Me");
        // The restart cycle lets the activity pick up the name set on the backend, which the wait
        // on userName confirms.
        controller.pause().stop().restart().start().resume();
        AppTest.waitFor(() -> a.userName.equals("Me"));
        tap(a, id);
        a.addCommentSheetButton.performClick();
        assertEquals(a.getString(R.string.title_terms_of_use), shadowOf(dialog()).getTitle().toString());
        ((CheckBox) dialog().findViewById(R.id.checkAgreement)).setChecked(true);
        ok();
        // The first ok() accepts the terms and the second sends empty text, which shows
        // please_enter_text and sends nothing.
        ok(); // empty
        AppTest.waitFor(() -> toast().equals(a.getString(R.string.please_enter_text)));
        assertFalse(ShadowToast.showedToast(a.getString(R.string.sheet_comments_send_toast)));
        a.addCommentSheetButton.performClick();
        a.commentInput.setText("still there");
        ok();
        AppTest.waitFor(() -> "still there".equals(text(a.context1)));
        assertEquals("Me Ann", text(a.author1) + " " + text(a.author2));
        a.author2.performClick();
        a.ava2.performClick();
        // Both the author name and the avatar of Ann's comment open Other_Profile_Activity for u3.
        for (Intent profile : new Intent[]{AppTest.nextStarted(a), AppTest.nextStarted(a)})
            assertEquals(Other_Profile_Activity.class.getName() + " u3", profile.getComponent().getClassName() + " " + profile.getStringExtra("user_id"));
        AlertDialog last = dialog();
        a.context2.performClick(); // not own: no menu
        assertSame(last, dialog());
        a.context1.performClick();
        ((ListView) shadowOf(dialog()).getView()).performItemClick(null, 0, 0);
        AppTest.waitFor(() -> "slow down".equals(text(a.context1)));
        assertEquals(View.GONE, a.findViewById(R.id.comment2).getVisibility());
        assertEquals(1, AppTest.post("markers/comments/load_comment.php", "user_id", "u2", "marker_id", id).length());
    }

    @Test
    public void approachingAMarkerAlertsByVoiceBeepAndCircleAsTheSettingsAllow() {
        // Gives media a 60 s duration so the alarm player can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PackageInfo tts = new PackageInfo();
        tts.packageName = "com.google.android.tts";
        // A TTS engine package and the default language are made available; onInit and the sound
        // load are then signalled by hand below.
        shadowOf(app.getPackageManager()).installPackage(tts);
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        int id = seed("u2", 30, LAT + 0.01);
        // The marker's limit is 40 km/h, so the approach at 54 km/h is too fast.
        AppTest.post("markers/set_speed.php", "user_id", "u2", "marker_id", id, "lat", LAT, "lon", LON, "speed", 40);
        Main_Activity a = open(1);
        shadowOf(a.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(a.soundPool).notifyResourceLoaded(R.raw.alert, true);
        at(LAT + 0.009, LON, 15); // about 110 m away, 54 km/h (34 mph, the unit shown): faster than 40 km/h
        AppTest.waitFor(() -> a.alertCircle != null);
        assertEquals(a.getString(R.string.marker_mobile_camera), shadowOf(a.textToSpeech).getLastSpokenText());
        assertFalse(shadowOf(a.soundPool).wasResourcePlayed(R.raw.alert));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.alarmPlayer).getState());
        assertEquals("40", text(a.speedLabel));
        assertTrue(a.googleMap.circles.contains(a.alertCircle) && a.alertCircle.center.latitude == LAT + 0.01);
        // Voice off and a pause/resume reload the settings. The device moves back to LAT and
        // approaches again to trigger a new alert, which now beeps and does not speak.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("Voice", false).commit();
        controller.pause().resume();
        shadowOf(a.textToSpeech).clearLastSpokenText();
        at(LAT, LON, 30);
        at(LAT + 0.009, LON, 30);
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.alert));
        assertNull(shadowOf(a.textToSpeech).getLastSpokenText());
        // With alerts off as well, passing the marker clears the alert, and a new approach gives
        // neither a beep nor a circle.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("Opoveshenie", false).commit();
        controller.pause().resume();
        shadowOf(a.soundPool).clearPlayed();
        at(LAT, LON, 30); // passed: the alert's sign, distance, limit and circle go
        assertEquals("", text(a.speedLabel) + text(a.modeTextView));
        assertNull(a.alertCircle);
        assertTrue(a.googleMap.circles.isEmpty());
        at(LAT + 0.009, LON, 30);
        assertFalse(shadowOf(a.soundPool).wasResourcePlayed(R.raw.alert));
        assertNull(a.alertCircle);
    }

    @Test
    public void markersLoadedBeforeTheMapIsReadyShowOnceItIs() {
        seed("u2", 30, LAT + 0.01);
        // Only create and start run, so the map is not ready when the markers arrive.
        controller = Robolectric.buildActivity(Main_Activity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create().start();
        Main_Activity a = controller.get();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(LAT);
        l.setLongitude(LON);
        // The fix goes straight to the location callback, with no wait on isLocating, so markers
        // load while googleMap is null.
        new app.handlers.MainLocationCallback(a).onLocationResult(new com.google.android.gms.location.LocationResult(java.util.List.of(l)));
        AppTest.settle(); // the markers come while there is no map
        assertNull(a.googleMap);
        // The remaining lifecycle steps set up the map, which must then show the markers loaded
        // earlier.
        controller.postCreate(null).resume().visible();
        AppTest.waitFor(() -> a.shownMarkers.size() == 1);
    }
}
