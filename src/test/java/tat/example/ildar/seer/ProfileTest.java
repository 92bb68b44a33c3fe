/*
 * Robolectric tests for the user's own profile screen and for another user's profile, run against
 * the BackendServer. The own profile is reached from the menu's profile item; another profile is
 * reached by tapping a message author in Comment_Activity. The tests cover shown counts and
 * status, the nickname change behind the terms dialog, uploading, viewing, replacing and deleting
 * the avatar, and reporting, blocking and unblocking another user. Static helpers pick dialog
 * items and answer the gallery picker with a real JPEG, so each test stays a sequence of taps and
 * waits.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Fixed user id that acts as another user.
     */
    static final String BOB = "9004242";

    @Before
    public void setUp() {
        AppTest.backend();
        backend.BackendServer.reset();
    }

    static Intent myProfileIntent() {
        Menu_Activity menu = AppTest.start(Menu_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Menu_Activity.class).putExtra("server", 1));
        menu.findViewById(R.id.menuProfile).performClick();
        // Returns the intent rather than starting it, so a test can start the profile more than
        // once or through a controller.
        return AppTest.nextStarted(menu);
    }

    static My_Profile_Activity loaded(My_Profile_Activity p) {
        // The profile counts as loaded once its progress bar turns invisible.
        AppTest.waitFor(() -> p.progressBar.getVisibility() == View.INVISIBLE);
        return p;
    }

    static Other_Profile_Activity otherProfile(String author) throws Exception {
        // A message by the author is created first so that Comment_Activity has an author to tap.
        String mid = AppTest.post("communities/messages/create_message.php", "user_id", author, "lat", "55.75", "lon", "37.61", "vip_status", "0", "message_text", "hi").getJSONObject(0).getString("mid");
        Comment_Activity c = AppTest.start(Comment_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Comment_Activity.class).putExtra("server", 1).putExtra("messageId", mid));
        // The author view only gets its click listener once the message has loaded.
        AppTest.waitFor(() -> c.authorView.hasOnClickListeners());
        c.authorView.performClick();
        Other_Profile_Activity o = AppTest.start(Other_Profile_Activity.class, AppTest.nextStarted(c));
        // Waits until the progress bar is no longer visible, whether gone or invisible.
        AppTest.waitFor(() -> o.progressBar.getVisibility() != View.VISIBLE);
        return o;
    }

    static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    static void accept(AlertDialog terms) {
        ((CheckBox) terms.findViewById(R.id.checkAgreement)).setChecked(true);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static ListView items(AlertDialog d) { return (ListView) shadowOf(d).getView(); }

    static void choose(int item) {
        ListView l = items(dialog());
        // Clicks through the ListView with a view built by its adapter, passing the item as both
        // position and id, then settles.
        l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
        AppTest.settle();
    }

    // the gallery answers the picker with a JPEG file's Uri
    static void pickPhoto(My_Profile_Activity p, int color) throws Exception {
        // The picker must already have been requested, so this is called straight after the action
        // that opens it.
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file is named by color, so two picks write two separate files with different bytes.
        File f = new File(p.getCacheDir(), "photo" + color + ".jpg");
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { bmp.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        Uri uri = Uri.fromFile(f);
        RoboCursor gallery = new RoboCursor();
        // A cursor with a single DATA column answers queries for the Uri with the file's path.
        gallery.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][]{{f.getPath()}});
        shadowOf(p.getContentResolver()).setCursor(uri, gallery);
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Confirms the upload; the wait that follows needs both the sent toast and avatarState 1.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> "The photo has been sent".equals(ShadowToast.getTextOfLatestToast()) && p.avatarState == 1);
        // Clearing the toast stops a later wait from matching this one.
        ShadowToast.reset();
    }

    @Test
    public void showsMyProfile() throws Exception {
        Intent intent = myProfileIntent();
        // The first start only reads the device code, so the name and marker can be posted under
        // it before a second, fresh start shows them.
        String me = loaded(AppTest.start(My_Profile_Activity.class, intent)).getDeviceCode();
        AppTest.post("communities/profiles/change_my_name.php", "user_id", me, "user_name", "Pilot");
        AppTest.post("markers/send_marker.php", "user_id", me, "lat", "55.75", "lon", "37.61", "type", "19", "flag", "0");
        My_Profile_Activity p = loaded(AppTest.start(My_Profile_Activity.class, intent));
        assertEquals("Pilot", p.nickNameView.getText().toString());
        // One posted marker gives a count of 1 and a rating of 1.
        assertEquals("1", p.markerCountView.getText().toString());
        assertEquals("1", p.myRateView.getText().toString());
        assertEquals("Active", p.statusView.getText().toString());
    }

    @Test
    public void changesNicknameAfterAcceptingTerms() throws Exception {
        My_Profile_Activity p = loaded(AppTest.start(My_Profile_Activity.class, myProfileIntent()));
        p.nickNameView.performClick();
        AlertDialog terms = dialog();
        accept(terms);
        // Accepting closes the terms dialog, stores termsofuse = 1 and opens the name dialog.
        assertFalse(terms.isShowing());
        assertEquals(1, p.prefs.getInt("termsofuse", 0));
        ((EditText) dialog().findViewById(R.id.editName)).setText("Rider");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> p.nickNameView.getText().toString().equals("Rider"));
        // The new name is stored on the backend in the nm field.
        assertEquals("Rider", AppTest.post("communities/profiles/my_profile.php", "user_id", p.getDeviceCode()).getJSONObject(0).getString("nm"));
    }

    @Test
    public void nicknameWaitsForTermsAndRefusesAnEmptyName() throws Exception {
        ActivityController<My_Profile_Activity> c = Robolectric.buildActivity(My_Profile_Activity.class, myProfileIntent()).setup();
        My_Profile_Activity p = loaded(c.get());
        String prompt = p.nickNameView.getText().toString();
        p.nickNameView.performClick();
        AlertDialog terms = dialog();
        // Pressing OK with the box unchecked only shows a toast and the dialog stays.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(terms.isShowing());
        assertEquals("Please accept the terms of use", ShadowToast.getTextOfLatestToast());
        // The dialog's link button opens Terms_Of_Use_Activity.
        terms.findViewById(R.id.button).performClick();
        assertEquals(Terms_Of_Use_Activity.class.getName(), AppTest.nextStarted(p).getComponent().getClassName());
        c.pause().resume();
        // After the resume a fresh terms dialog is shown in place of the old one.
        assertTrue(dialog() != terms && dialog().isShowing());
        accept(dialog());
        // Saving an empty name changes nothing, either on screen or on the backend.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle();
        assertEquals(prompt, p.nickNameView.getText().toString());
        assertEquals("", AppTest.post("communities/profiles/my_profile.php", "user_id", p.getDeviceCode()).getJSONObject(0).getString("nm"));
    }

    @Test
    public void uploadsViewsReplacesAndDeletesMyPhoto() throws Exception {
        // Permissions are granted up front so tapping the avatar goes straight to the terms and
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        My_Profile_Activity p = loaded(AppTest.start(My_Profile_Activity.class, myProfileIntent()));
        String large = "images/profile/large/" + p.getDeviceCode() + ".jpg";
        p.avatarView.performClick();
        accept(dialog());
        pickPhoto(p, Color.RED);
        byte[] first = AppTest.fetch(large);
        assertNotNull(first);
        p.avatarView.performClick();
        // The avatar menu's items are view, replace and delete, in that order.
        choose(0);
        Intent view = AppTest.nextStarted(p);
        assertEquals(Open_Image_Activity.class.getName(), view.getComponent().getClassName());
        assertEquals("http://203.0.113.1/" + large, view.getStringExtra("image_url"));
        p.avatarView.performClick();
        choose(1);
        pickPhoto(p, Color.BLUE);
        // The blue photo replaces the red one, so the served bytes differ.
        assertFalse(Arrays.equals(first, AppTest.fetch(large)));
        p.avatarView.performClick();
        choose(2);
        AppTest.waitFor(() -> "Your photo has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, p.avatarState);
        // After deletion avatarState is 0 and the backend no longer serves the image.
        assertNull(AppTest.fetch(large));
    }

    @Test
    public void showsAnotherProfileAndOpensItsAvatar() throws Exception {
        AppTest.post("communities/profiles/change_my_name.php", "user_id", BOB, "user_name", "Bob");
        AppTest.post("markers/send_marker.php", "user_id", BOB, "lat", "55.75", "lon", "37.61", "type", "30", "flag", "0");
        // Uploads an avatar for the other user, so its profile has an image to open.
        AppTest.post("communities/profiles/upload_large_image_profile.php", "image:" + BOB + ".jpg", new byte[]{1, 2});
        Other_Profile_Activity o = otherProfile(BOB);
        assertEquals("Bob", o.nameView.getText().toString());
        assertEquals("1", o.markerCountView.getText().toString());
        o.avatarView.performClick();
        Intent img = AppTest.nextStarted(o);
        assertEquals(Open_Image_Activity.class.getName(), img.getComponent().getClassName());
        assertEquals("http://203.0.113.1/images/profile/large/9004242.jpg", img.getStringExtra("image_url"));
    }

    @Test
    public void reportsBlocksAndUnblocksAnotherUser() throws Exception {
        AppTest.post("communities/profiles/change_my_name.php", "user_id", BOB, "user_name", "Bob");
        Other_Profile_Activity o = otherProfile(BOB);
        backend.BackendServer.unavailable = true; // a report that fails is not shown as sent
        o.reportButton.performClick();
        choose(0);
        // No "Report sent" toast appears while the backend is unavailable.
        assertNotEquals("Report sent", ShadowToast.getTextOfLatestToast());
        backend.BackendServer.unavailable = false;
        o.reportButton.performClick();
        // The second menu item reads Block user while the user is not blocked.
        assertEquals("Block user", items(dialog()).getAdapter().getItem(1));
        choose(0);
        AppTest.waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
        o.reportButton.performClick();
        choose(1);
        // Blocking stores the id in the blockid set, replaces the name with a notice and hides the
        // avatar.
        assertEquals(Collections.singleton(BOB), o.prefs.getStringSet("blockid", null));
        assertEquals("You have blocked this user", o.nameView.getText().toString());
        assertEquals(View.GONE, o.avatarView.getVisibility());
        o.reportButton.performClick();
        // Once blocked, the same item reads Unblock user.
        assertEquals("Unblock user", items(dialog()).getAdapter().getItem(1));
        choose(1);
        // Unblocking empties the set, and the name is loaded again.
        assertTrue(o.prefs.getStringSet("blockid", null).isEmpty());
        AppTest.waitFor(() -> o.nameView.getText().toString().equals("Bob"));
    }

    @Test
    public void adminProfileIsShownWithoutARequest() throws Exception {
        // Author id 0 shows the admin label and an infinite rating.
        Other_Profile_Activity admin = otherProfile("0");
        assertEquals(admin.getString(R.string.admin_text), admin.nameView.getText().toString());
        assertEquals("∞", admin.myRateView.getText().toString());
    }
}
