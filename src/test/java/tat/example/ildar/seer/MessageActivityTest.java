/*
 * Robolectric tests that drive the chat screen, Message_Activity, against the BackendServer that
 * AppTest.backend() sets up. Each test first calls chatIntent, which reaches the chat from
 * City_Activity and fills the shared lat, lon and me fields that the later helpers read. The test
 * then seeds messages straight into the backend with say, opens the activity with open or
 * openNamed, and checks both the rendered list and what the backend kept, read back through
 * stored. Helpers such as row, dialog and click wait for or settle pending work, so asynchronous
 * loads and dialogs exist before anything is asserted.
 */
package tat.example.ildar.seer;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import backend.BackendServer;

import java.io.*;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.*;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * Application context, used to resolve string resources and to open the settings preferences
     * the activity shares.
     */
    private Context app;
    /**
     * Set only by chatIntent, so chatIntent must run before say, stored or openNamed, which all
     * read these values.
     */
    private String lat, lon, me;
    /**
     * Kept from the last open call so a test can pause and resume the same activity instance.
     */
    private ActivityController<Message_Activity> controller;

    @Before
    public void setUp() {
        AppTest.backend();
        // The backend, the billing client's test data and the static message list are cleared
        // before every test, so counts and orderings start from nothing.
        BackendServer.reset();
        com.android.billingclient.api.b_2.clearForTest();
        Message_Activity.messages.clear();
        app = RuntimeEnvironment.getApplication();
    }

    // Main_Activity's chat button opens City_Activity; a click on the nearest city gives the chat's intent
    private Intent chatIntent() {
        City_Activity city = AppTest.start(City_Activity.class, new Intent(app, City_Activity.class)
                .putExtra("server", 1).putExtra("lat", "55.79").putExtra("lon", "49.12").putExtra("paystatus", 0));
        // At least two cities and two laid-out rows are needed because the click below goes to the
        // row at index 1.
        AppTest.waitFor(() -> City_Activity.cityList.size() > 1 && city.cityListView.getChildCount() > 1);
        city.cityListView.getChildAt(1).performClick();
        Intent intent = AppTest.nextStarted(city);
        assertEquals(Message_Activity.class.getName(), intent.getComponent().getClassName());
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
        // buildActivity(...).get() returns the instance without running its lifecycle; it is used
        // only to read the device code the app posts under, which becomes the author id for the
        // tester's own messages.
        me = Robolectric.buildActivity(Message_Activity.class, intent).get().getDeviceCode();
        return intent;
    }

    private Message_Activity open(Intent intent) {
        // setup() runs create, start and resume; waiting until isLoading is false means the first
        // page of messages has arrived.
        controller = Robolectric.buildActivity(Message_Activity.class, intent).setup();
        Message_Activity a = controller.get();
        AppTest.waitFor(() -> !a.isLoading);
        return a;
    }

    /**
     * Posts as any user id; lon is always the chat's, while lat can be shifted to put a message
     * out of range. The result is the new message id, read from the mid field of the reply's first
     * element, and image may be null.
     */
    private int say(String uid, String text, String vip, String atLat, byte[] image) throws Exception {
        return AppTest.post("communities/messages/create_message.php", "user_id", uid, "lat", atLat, "lon", lon,
                "vip_status", vip, "message_text", text, "image", image).getJSONObject(0).getInt("mid");
    }

    // the standard channel as the backend keeps it, newest first
    private JSONArray stored() throws Exception {
        // Loads as user 111 with radius 20 from message id 0, and is treated as the backend's own
        // record: element 0 is the newest message.
        return AppTest.post("communities/messages/load_messages.php", "user_id", "111", "lat", lat, "lon", lon, "radius", "20",
                "vip_status", "0", "up_or_down", "0", "end_message_id", "0");
    }

    // the backend stamps messages when made; this dates one back by whole hours (at :30 s of a minute)
    private static long backdate(int mid, int hours) throws Exception {
        // Reaches the backend's private static msgs list by reflection and rewrites the dt field
        // only of the entry whose id matches; dt is returned even if no entry matched.
        Field msgs = BackendServer.class.getDeclaredField("msgs");
        msgs.setAccessible(true);
        // Whole minutes times 60 gives seconds at the start of the current minute, plus 30, minus
        // the hours; for a clock of 1,000,000,000,000 ms and hours 2 that is 16,666,666 × 60 + 30
        // − 7200 = 999,992,790 s. The 3600L keeps the product in long arithmetic.
        long dt = System.currentTimeMillis() / 60000 * 60 + 30 - hours * 3600L;
        for (Object m : (List<?>) msgs.get(null)) {
            Field id = m.getClass().getDeclaredField("id"), time = m.getClass().getDeclaredField("dt");
            id.setAccessible(true);
            time.setAccessible(true);
            if (id.getInt(m) == mid) time.setLong(m, dt);
        }
        return dt;
    }

    // as a user with a nickname who accepted the terms
    private Message_Activity openNamed(Intent intent) throws Exception {
        // The nickname is set on the backend and the terms flag stored before the activity opens,
        // so no nickname or terms dialog gets in the way of writing; commit() writes the
        // preference synchronously.
        AppTest.post("communities/profiles/change_my_name.php", "user_id", me, "user_name", "Ildar");
        prefs().edit().putInt("termsofuse", 1).commit();
        Message_Activity a = open(intent);
        // The profile loads asynchronously, so the test waits until the activity has the name
        // before it clicks anything.
        AppTest.waitFor(() -> a.myName.equals("Ildar"));
        return a;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    private static List<String> shown(Message_Activity a) {
        List<String> l = new ArrayList<>();
        // Reads adapter items rather than views, so rows scrolled off screen are included, in
        // adapter order.
        for (int i = 0; i < a.adapter.getCount(); i++) l.add(a.adapter.getItem(i).text);
        return l;
    }

    private static View rowOrNull(Message_Activity a, String text) {
        // Only rows currently laid out as ListView children are searched; a row off screen gives
        // null.
        for (int i = 0; i < a.listView.getChildCount(); i++) {
            View v = a.listView.getChildAt(i);
            if (((TextView) v.findViewById(R.id.message)).getText().toString().equals(text)) return v;
        }
        return null;
    }

    // the row showing text, scrolled to as the user would
    private static View row(Message_Activity a, String text) {
        // When the row is not laid out, the list is scrolled to that text's adapter index and the
        // test waits for it to be drawn.
        if (rowOrNull(a, text) == null) a.listView.setSelection(shown(a).indexOf(text));
        AppTest.waitFor(() -> rowOrNull(a, text) != null);
        return rowOrNull(a, text);
    }

    private static AlertDialog dialog() {
        // The looper is settled first so a dialog shown from posted work exists before the latest
        // one is taken.
        AppTest.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static boolean served(String path) {
        byte[] image = AppTest.fetch(path);
        // A missing or zero-length reply from the backend both count as not served.
        return image != null && image.length > 0;
    }

    private static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Settling after the click lets the dialog's follow-up work, such as requests, toasts or
        // new dialogs, run before the next assertion.
        AppTest.settle();
    }

    private static int icon(View row) {
        // Returns the resource id the like icon's drawable was created from, so it can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.likeButton)).getDrawable()).getCreatedFromResId();
    }

    private boolean likes(int n) {
        // Looks at the lc field of the newest stored message; any exception is turned into an
        // AssertionError.
        try { return stored().getJSONObject(0).getInt("lc") == n; } catch (Exception e) { throw new AssertionError(e); }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank 8×8 RGB image with the desktop ImageIO writer, giving real JPEG bytes to
        // upload or to serve as a picked file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    // job 1
    @Test
    public void nearbyMessagesShowNewestFirstAndMoreLoadOnScroll() throws Exception {
        Intent intent = chatIntent();
        long[] dt = new long[36];
        // Message mi is authored by 111 when i is even and 222 when odd, and dated back 36 − i
        // hours, so m1 is the oldest at 35 hours and m35 the newest at 1 hour; dt[0] stays unused.
        for (int i = 1; i <= 35; i++) dt[i] = backdate(say(i % 2 == 0 ? "111" : "222", "m" + i, "0", lat, null), 36 - i);
        // One degree of latitude away, this message must never appear in the nearby list.
        say("111", "far away", "0", String.valueOf(Double.parseDouble(lat) + 1), null);
        Message_Activity a = open(intent);
        // The first page holds 30 of the 35 nearby messages; the far one is excluded.
        assertEquals(30, a.adapter.getCount());
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM HH:mm");
        // Backdated times are in seconds, so they are multiplied by 1000 for the formatter.
        assertEquals(format.format(dt[35] * 1000), text(row(a, "m35"), R.id.time));
        assertEquals(format.format(dt[34] * 1000), text(row(a, "m34"), R.id.time));
        // m34 being child 1 shows the list starts at the top, with the newest message, m35, in
        // child 0.
        assertEquals(a.listView.getChildAt(1), row(a, "m34"));
        // Scrolling near the end of the first page makes the activity load the remaining 5 older
        // messages.
        a.listView.setSelection(25);
        AppTest.waitFor(() -> a.adapter.getCount() == 35);
        List<String> all = shown(a);
        // Both pages together run newest to oldest, m35 down to m1, with nothing repeated or
        // skipped.
        for (int i = 0; i < 35; i++) assertEquals("m" + (35 - i), all.get(i));
    }

    // job 2
    @Test
    public void vipTabAndRadiusStayLockedWhileUnpaid() throws Exception {
        Intent intent = chatIntent();
        say("111", "standard talk", "0", lat, null);
        say("111", "vip talk", "1", lat, null);
        // 0.27 degrees of latitude is about 30 km, beyond the range an unpaid user may pick.
        say("111", "thirty km off", "0", String.valueOf(Double.parseDouble(lat) - 0.27), null);
        Message_Activity a = open(intent);
        // Only the standard message within range shows: the VIP message and the distant one are
        // both left out.
        assertEquals(List.of("standard talk"), shown(a));
        // Tab 1 is the VIP channel; while unpaid, tapping it only raises the premium dialog.
        a.slidingTabs.getTabAt(1).view.performClick();
        AlertDialog premium = dialog();
        assertEquals(app.getString(R.string.blocked_vip_chat_new), message(premium));
        click(premium, BUTTON_NEGATIVE); // watch an ad: none ever loads
        // The selection falls back to the standard tab and its list is unchanged.
        assertEquals(0, a.slidingTabs.getSelectedTabPosition());
        assertEquals(List.of("standard talk"), shown(a));
        SeekBar bar = a.findViewById(R.id.radiusSeekBar);
        bar.setProgress(6);
        // A progress of 6 is pushed back to 2 while unpaid, and the dialog below offers the full
        // range.
        assertEquals(2, bar.getProgress());
        AlertDialog radius = dialog();
        assertEquals(app.getString(R.string.blocked_all_diapasone_new), message(radius));
        click(radius, BUTTON_POSITIVE);
        // The positive button starts Old_Pay_Activity for a result with request code 1; the list
        // is not reloaded.
        ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Old_Pay_Activity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(1, pay.requestCode);
        assertEquals(List.of("standard talk"), shown(a));
    }

    // job 3
    @Test
    public void writtenMessageIsSentAndTheListReloadsWithIt() throws Exception {
        Intent intent = chatIntent();
        say("111", "hello", "0", lat, null);
        Message_Activity a = openNamed(intent);
        a.findViewById(R.id.writeMessage).performClick();
        AlertDialog write = dialog();
        ((EditText) write.findViewById(R.id.editcomment)).setText("hi from Kazan");
        click(write, BUTTON_POSITIVE);
        // The write dialog's send reloads the list, so the count reaching 2 means the new message
        // came back from the backend.
        AppTest.waitFor(() -> a.adapter.getCount() == 2);
        assertEquals(List.of("hi from Kazan", "hello"), shown(a));
        assertEquals("Ildar", text(row(a, "hi from Kazan"), R.id.author));
        assertEquals(app.getString(R.string.your_message_has_been_sended), ShadowToast.getTextOfLatestToast());
        JSONObject kept = stored().getJSONObject(0);
        assertEquals("hi from Kazan", kept.getString("ms"));
        // The backend keeps the message under the device code the activity posts as.
        assertEquals(me, kept.getString("uid"));
    }

    // job 3's gates: nickname, terms, empty text
    @Test
    public void writingAsksForNicknameThenTermsAndRefusesEmptyText() throws Exception {
        Intent intent = chatIntent();
        say("111", "hello", "0", lat, null);
        // Opened without a nickname or accepted terms, so writing first meets the nickname gate.
        Message_Activity a = open(intent);
        a.findViewById(R.id.writeMessage).performClick();
        AlertDialog nick = dialog();
        assertEquals(app.getString(R.string.alert_request_nickname_text), message(nick));
        click(nick, BUTTON_POSITIVE);
        assertEquals(My_Profile_Activity.class.getName(), AppTest.nextStarted(a).getComponent().getClassName());
        AppTest.post("communities/profiles/change_my_name.php", "user_id", me, "user_name", "Ildar");
        // The name is set on the backend directly; pausing and resuming makes the activity load
        // the profile again, as the wait below confirms.
        controller.pause().resume();
        AppTest.waitFor(() -> a.myName.equals("Ildar"));
        a.findViewById(R.id.writeMessage).performClick();
        AlertDialog terms = dialog();
        // With the agreement box unchecked, the positive button only shows a toast and keeps the
        // dialog open.
        terms.getButton(BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.toast_terms_of_use), ShadowToast.getTextOfLatestToast());
        assertTrue(terms.isShowing());
        ((CheckBox) terms.findViewById(R.id.checkAgreement)).setChecked(true);
        // Accepting stores termsofuse = 1 and goes on to the write dialog.
        terms.getButton(BUTTON_POSITIVE).performClick();
        assertEquals(1, prefs().getInt("termsofuse", 0));
        AlertDialog write = dialog();
        // Sending with no text is refused with a toast, and the backend still holds only the
        // seeded message.
        click(write, BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.please_enter_text), ShadowToast.getTextOfLatestToast());
        AppTest.settle();
        assertEquals(1, stored().length());
    }

    // job 4
    @Test
    public void imageIsAttachedAndSentWithItsText() throws Exception {
        Intent intent = chatIntent();
        Message_Activity a = openNamed(intent);
        a.findViewById(R.id.writeMessage).performClick();
        AlertDialog write = dialog();
        ((EditText) write.findViewById(R.id.editcomment)).setText("look at this");
        // The neutral button attaches an image, which first asks for storage permissions under
        // request code 808.
        click(write, BUTTON_NEUTRAL);
        assertEquals(808, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(a.getApplication()).grantPermissions(perms);
        // The grant is simulated by calling the activity's permission callback directly, after
        // which it opens the gallery picker.
        a.onRequestPermissionsResult(808, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(10, pick.requestCode);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given JPEG bytes for this Uri so the activity can read the
        // picked image.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        AlertDialog send = dialog();
        // After the pick, the send dialog comes back with the text typed earlier still in place.
        assertEquals("look at this", ((EditText) send.findViewById(R.id.editcomment)).getText().toString());
        click(send, BUTTON_POSITIVE);
        AppTest.waitFor(() -> a.adapter.getCount() == 1);
        assertEquals(View.VISIBLE, row(a, "look at this").findViewById(R.id.messageimage).getVisibility());
        JSONObject kept = stored().getJSONObject(0);
        // The backend marks the message as having an image (is = 1) and serves the large version
        // under the message id.
        assertEquals(1, kept.getInt("is"));
        assertTrue(served("images/message/large/" + kept.getInt("mid") + ".jpg"));
    }

    // job 5
    @Test
    public void likeAndUnlikeChangeCountIconPrefsAndBackend() throws Exception {
        Intent intent = chatIntent();
        String mid = String.valueOf(say("111", "nice road", "0", lat, null));
        Message_Activity a = open(intent);
        // Liking updates the row at once; the row is looked up again before checking its count and
        // icon.
        row(a, "nice road").findViewById(R.id.likeButton).performClick();
        View r = row(a, "nice road");
        assertEquals("1", text(r, R.id.likeCount));
        assertEquals(R.drawable.like_red, icon(r));
        // The liked id is kept in the mesidlike string set in preferences, and isLikedMessage
        // reads the same state.
        AppTest.waitFor(() -> prefs().getStringSet("mesidlike", new HashSet<>()).contains(mid) && Message_Activity.isLikedMessage(a, mid));
        AppTest.waitFor(() -> likes(1));
        r.findViewById(R.id.likeButton).performClick();
        // A count of zero is shown as empty text rather than 0, and the icon turns grey again.
        assertEquals("", text(r, R.id.likeCount));
        assertEquals(R.drawable.like_gray, icon(r));
        AppTest.waitFor(() -> !prefs().getStringSet("mesidlike", new HashSet<>()).contains(mid));
        AppTest.waitFor(() -> likes(0));
    }

    // job 6
    @Test
    public void authorProfileCommentsAndImageOpen() throws Exception {
        Intent intent = chatIntent();
        // Authored as the device code, so this row counts as the tester's own message.
        say(me, "mine", "0", lat, null);
        int mid = say("222", "theirs", "0", lat, jpeg());
        Message_Activity a = open(intent);
        // Tapping one's own avatar opens My_Profile_Activity, carrying the server number along.
        row(a, "mine").findViewById(R.id.ava).performClick();
        Intent own = AppTest.nextStarted(a);
        assertEquals(My_Profile_Activity.class.getName(), own.getComponent().getClassName());
        assertEquals(1, own.getIntExtra("server", 0));
        // Tapping another author's name opens Other_Profile_Activity with that author's user id.
        row(a, "theirs").findViewById(R.id.author).performClick();
        Intent other = AppTest.nextStarted(a);
        assertEquals(Other_Profile_Activity.class.getName(), other.getComponent().getClassName());
        assertEquals("222", other.getStringExtra("user_id"));
        // The comment button opens Comment_Activity for this message id, passing the server number
        // on.
        row(a, "theirs").findViewById(R.id.commentButton).performClick();
        Intent comments = AppTest.nextStarted(a);
        assertEquals(Comment_Activity.class.getName(), comments.getComponent().getClassName());
        assertEquals(String.valueOf(mid), comments.getStringExtra("messageId"));
        assertEquals(1, comments.getIntExtra("server", 0));
        // The image opens Open_Image_Activity with the large image's URL, built from the message
        // id.
        row(a, "theirs").findViewById(R.id.messageimage).performClick();
        Intent image = AppTest.nextStarted(a);
        assertEquals(Open_Image_Activity.class.getName(), image.getComponent().getClassName());
        String url = image.getStringExtra("image_url");
        assertEquals("http://203.0.113.1/images/message/large/" + mid + ".jpg", url);
        assertTrue(served("images/message/large/" + mid + ".jpg")); // the url above, asked on loopback
    }

    // job 7
    @Test
    public void rowMenuDeletesOwnAndReportsOthers() throws Exception {
        Intent intent = chatIntent();
        say(me, "mine", "0", lat, null);
        int theirs = say("222", "theirs", "0", lat, null);
        Message_Activity a = open(intent);
        // The menu of one's own message offers delete as its first item.
        row(a, "mine").findViewById(R.id.menu).performClick();
        ListView menu = (ListView) shadowOf(dialog()).getView();
        assertEquals(app.getString(R.string.delete_text), menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        // Deleting reloads the list; the backend also drops the message, leaving one stored.
        AppTest.waitFor(() -> a.adapter.getCount() == 1);
        assertEquals(List.of("theirs"), shown(a));
        assertEquals(app.getString(R.string.toast_del_message_sended_text), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().length());
        row(a, "theirs").findViewById(R.id.menu).performClick();
        menu = (ListView) shadowOf(dialog()).getView();
        // Another user's message offers report as its first item instead of delete.
        assertEquals(app.getString(R.string.report_message_text), menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        AppTest.waitFor(() -> app.getString(R.string.toast_report_message_sended_text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("theirs"), shown(a));
        // A report leaves the list unchanged and records one report_message event naming that
        // message on the backend.
        assertEquals(List.of("m" + theirs + " 0"), BackendServer.events("report_message"));
    }
}
