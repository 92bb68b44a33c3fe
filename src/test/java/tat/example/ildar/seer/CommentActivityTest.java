/*
 * Robolectric tests for the comment screen, run against the backend replacement. Static helpers
 * seed messages, names and comments through the backend as user BOB or as this device, and read
 * them back with get, whose optJSONObject(0) yields null for an empty result. open builds the
 * activity, remembers its controller for lifecycle steps and waits until the author is shown and
 * loading is over. row, dialog, ok and pick find list rows and drive the latest dialog, so each
 * test reads as the taps a user makes.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    /**
     * BOB is the backend user id the seeded data belongs to; ONE and CMT are the paths that load a
     * single message and a message's comment.
     */
    static final String BOB = "9000777", ONE = "communities/messages/load_one_message.php", CMT = "communities/comments/load_comment.php";
    /**
     * The application context, used both for intents and for the expected toast strings.
     */
    static final Context CTX = RuntimeEnvironment.getApplication();
    /**
     * Holds the controller of the screen opened last; a second open overwrites it.
     */
    ActivityController<Comment_Activity> controller;

    static JSONObject get(String path, String id) {
        // Asks as BOB and returns the first JSON object, or null when the backend answers with an
        // empty array.
        return AppTest.post(path, "user_id", BOB, "message_id", id).optJSONObject(0);
    }

    static void name(String uid, String name) {
        AppTest.post("communities/profiles/change_my_name.php", "user_id", uid, "user_name", name);
    }

    /**
     * Creates one message by uid at a fixed Moscow point with the text "Hello road" and returns
     * its "mid"; a null image is left out of the form.
     */
    static String seed(String uid, byte[] image, String... comments) {
        name(BOB, "Bob");
        String mid = AppTest.post("communities/messages/create_message.php", "user_id", uid, "lat", "55.75", "lon", "37.61", "vip_status", "0",
                "message_text", "Hello road", "image", image).optJSONObject(0).optString("mid");
        // Every seeded comment is written by BOB in argument order, so the last one is the newest.
        for (String c : comments) comment(BOB, mid, c);
        return mid;
    }

    static void comment(String uid, String mid, String text) {
        AppTest.post("communities/comments/create_comment.php", "user_id", uid, "message_id", mid, "comment_text", text);
    }

    static String me() {
        // Only builds the activity without running its lifecycle, just to read this device's code.
        return Robolectric.buildActivity(Comment_Activity.class).get().getDeviceCode();
    }

    Comment_Activity open(Intent intent) {
        controller = Robolectric.buildActivity(Comment_Activity.class, intent).setup();
        Comment_Activity a = controller.get();
        // Both conditions are needed: the author is filled from the message load, and the progress
        // bar shows that comment loading has finished.
        AppTest.waitFor(() -> a.authorView.getText().length() > 0 && a.progressBar.getVisibility() != View.VISIBLE);
        return a;
    }

    Comment_Activity open(String mid) {
        return open(new Intent(CTX, Comment_Activity.class).putExtra("server", 1).putExtra("messageId", mid));
    }

    /**
     * Polls until a laid-out row shows exactly text; only rows currently on screen are searched,
     * and with duplicates the last one wins.
     */
    static View row(Comment_Activity a, String text) {
        View[] found = new View[1];
        AppTest.waitFor(() -> {
            for (int i = 0; i < a.listView.getChildCount(); i++) {
                TextView t = a.listView.getChildAt(i).findViewById(R.id.comment);
                if (t != null && text.contentEquals(t.getText())) found[0] = a.listView.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static AlertDialog dialog() {
        // The latest dialog is cast to the androidx AlertDialog, the kind the screen's dialogs are
        // built from.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void ok() {
        dialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the main-thread work that the button handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(int index) {
        ((ListView) shadowOf(dialog()).getView()).performItemClick(null, index, index);
    }

    @Before
    public void setUp() {
        AppTest.backend();
        backend.BackendServer.reset();
    }

    // view a message and its comments, opened from the chat list's comment button, and page to older comments
    @Test
    public void showsMessageWithCommentsAndPagesOn() {
        // 35 comments named c1 to c35, more than the 30 the first page holds.
        String[] texts = new String[35];
        for (int i = 0; i < 35; i++) texts[i] = "c" + (i + 1);
        String mid = seed(BOB, null, texts);
        Message_Activity chat = AppTest.start(Message_Activity.class, new Intent(CTX, Message_Activity.class)
                .putExtra("server", 1).putExtra("lat", "55.75").putExtra("lon", "37.61").putExtra("paystatus", 0));
        AppTest.waitFor(() -> chat.listView.getChildCount() > 0);
        // The comment screen is opened by tapping the comment button of the first chat row, so the
        // intent under test is the one the chat list builds.
        chat.listView.getChildAt(0).findViewById(R.id.commentButton).performClick();
        Comment_Activity a = open(AppTest.nextStarted(chat));
        assertEquals("Bob", a.authorView.getText().toString());
        assertEquals("Hello road", a.messageView.getText().toString());
        assertEquals(30, a.adapter.getCount());
        // c35 is shown on the first page, so comments are listed newest first.
        row(a, "c35");
        // Selecting row 25 of 30 brings the end into view and loads the older 5.
        a.listView.setSelection(25);
        AppTest.waitFor(() -> a.adapter.getCount() == 35);
        AppTest.settle();
        assertEquals(35, a.adapter.getCount());
        // Newest first, item i holds c(35 − i): item 29 is c6 and item 34 is c1.
        assertEquals("c6", a.adapter.getItem(29).text);
        assertEquals("c1", a.adapter.getItem(34).text);
    }

    // post a comment: nickname first, then the terms (unchecked refused), empty text refused, then sent and shown
    @Test
    public void postsCommentAfterNicknameAndTerms() {
        String mid = seed(BOB, null);
        Comment_Activity a = open(mid);
        a.addCommentButton.performClick();
        // With no nickname yet the first tap asks for one, and OK opens the profile screen.
        ok();
        assertEquals(My_Profile_Activity.class.getName(), AppTest.nextStarted(a).getComponent().getClassName());
        // The nickname is set on the backend for this device's code, as the profile screen would.
        name(a.getDeviceCode(), "Ann");
        // The restart cycle makes the screen load the name again; the wait below proves it reached
        // myName.
        controller.pause().stop().restart().start().resume();
        AppTest.waitFor(() -> "Ann".equals(a.myName));
        a.addCommentButton.performClick();
        AlertDialog terms = dialog();
        // OK with the agreement box unchecked only shows the terms toast; the terms dialog stays
        // open.
        ok();
        assertEquals(CTX.getString(R.string.toast_terms_of_use), ShadowToast.getTextOfLatestToast());
        assertTrue(terms.isShowing());
        ((CheckBox) terms.findViewById(R.id.checkAgreement)).setChecked(true);
        ok();
        // The first OK accepts the terms, the second sends the comment dialog with its text still
        // empty.
        ok();
        AppTest.settle();
        // Null means the backend holds no comment for the message, so empty text was not sent.
        assertNull(get(CMT, mid));
        backend.BackendServer.unavailable = true; // a send that fails is not shown as sent
        a.addCommentButton.performClick();
        ((EditText) dialog().findViewById(R.id.editcomment)).setText("Lost");
        ok();
        AppTest.settle();
        // The sent toast must not appear for a send that failed.
        assertNotEquals(CTX.getString(R.string.your_message_has_been_sended), ShadowToast.getTextOfLatestToast());
        backend.BackendServer.unavailable = false;
        a.addCommentButton.performClick();
        ((EditText) dialog().findViewById(R.id.editcomment)).setText("Slow down here");
        ok();
        // The count reaching 1 shows the new comment was added to the list only after the send
        // succeeded.
        AppTest.waitFor(() -> a.adapter.getCount() == 1);
        assertEquals(CTX.getString(R.string.your_message_has_been_sended), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", ((TextView) row(a, "Slow down here").findViewById(R.id.author)).getText().toString());
        // ct is the stored comment text as the backend returns it.
        assertEquals("Slow down here", get(CMT, mid).optString("ct"));
    }

    // two comment screens at once (a double tap opens two): each keeps its own comments, also when the other closes
    @Test
    public void twoScreensKeepTheirOwnComments() {
        Comment_Activity a = open(seed(BOB, null, "first"));
        // The first controller is saved here because the second open replaces the field.
        ActivityController<Comment_Activity> first = controller;
        Comment_Activity b = open(seed(BOB, null, "second"));
        assertEquals("first", a.adapter.getItem(0).text);
        assertEquals(1, b.adapter.getCount());
        // Destroying the first screen must leave the second's comment list untouched.
        first.pause().stop().destroy();
        assertEquals("second", b.adapter.getItem(0).text);
    }

    // like and unlike the message and a comment: the count, the stored liked ids and the backend follow
    @Test
    public void likesAndUnlikesMessageAndComment() {
        String mid = seed(BOB, null, "first");
        Comment_Activity a = open(mid);
        a.likeButton.performClick();
        // The count changes at once on tap, before the backend answers; the wait below then checks
        // the stored liked id and the backend's lc.
        assertEquals("1", a.likeCountView.getText().toString());
        AppTest.waitFor(() -> a.isMessageLiked(mid) && get(ONE, mid).optInt("lc") == 1);
        a.likeButton.performClick();
        // A count of zero is shown as an empty text, not "0".
        assertEquals("", a.likeCountView.getText().toString());
        AppTest.waitFor(() -> !a.isMessageLiked(mid) && get(ONE, mid).optInt("lc") == 0);
        View item = row(a, "first");
        TextView count = item.findViewById(R.id.likeCount);
        // The comment id is read from the adapter so its liked state can be checked directly.
        String cid = a.adapter.getItem(0).commentId;
        item.findViewById(R.id.likeButton).performClick();
        assertEquals("1", count.getText().toString());
        AppTest.waitFor(() -> Comment_Activity.isCommentLiked(a, cid) && get(CMT, mid).optInt("lc") == 1);
        item.findViewById(R.id.likeButton).performClick();
        assertEquals("", count.getText().toString());
        AppTest.waitFor(() -> !Comment_Activity.isCommentLiked(a, cid) && get(CMT, mid).optInt("lc") == 0);
    }

    // share the message: a chooser with its text and link, and the repost is counted
    @Test
    public void sharesAndRepostsMessage() {
        String mid = seed(BOB, null);
        Comment_Activity a = open(mid);
        a.repostButton.performClick(); // the short-link service call goes to the backend's https tunnel too, and fails there
        AppTest.waitFor(() -> get(ONE, mid).optInt("rc") == 1);
        Intent chooser = AppTest.nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // "%3D" and "%26" are the percent encodings of "=" and "&", so the link carries msgid
        // equal to the message id and a referrer parameter inside an encoded URL.
        assertTrue(text, text.startsWith("Hello road") && text.contains("msgid%3D" + mid) && text.contains("%26referrer%3D"));
    }

    // delete my own comment and message; report another user's comment and message
    @Test
    public void deletesOwnAndReportsOthers() {
        String mid = seed(BOB, null, "theirs");
        // This device's code, so the next comment belongs to the screen's own user.
        String me = me();
        comment(me, mid, "mine");
        Comment_Activity a = open(mid);
        row(a, "theirs").findViewById(R.id.menu).performClick();
        // On another user's comment the first menu entry sends a report.
        pick(0);
        AppTest.waitFor(() -> CTX.getString(R.string.toast_report_message_sended_text).equals(ShadowToast.getTextOfLatestToast()));
        row(a, "mine").findViewById(R.id.menu).performClick();
        // On the device's own comment the first menu entry deletes it, leaving one row.
        pick(0);
        AppTest.waitFor(() -> a.adapter.getCount() == 1);
        assertEquals(CTX.getString(R.string.toast_del_message_sended_text), ShadowToast.getTextOfLatestToast());
        // The comment left on the backend is the other user's one.
        assertEquals("theirs", get(CMT, mid).optString("ct"));
        // The report toast is already the latest, so clearing it makes the next wait see only a
        // new toast.
        ShadowToast.reset();
        a.menuButton.performClick();
        pick(0);
        AppTest.waitFor(() -> CTX.getString(R.string.toast_report_message_sended_text).equals(ShadowToast.getTextOfLatestToast()));
        // Reporting another user's message keeps the screen open.
        assertFalse(a.isFinishing());
        String own = seed(me, null);
        Comment_Activity b = open(own);
        b.menuButton.performClick();
        pick(0);
        // Deleting the device's own message closes the screen, and the backend no longer returns
        // it.
        AppTest.waitFor(b::isFinishing);
        assertNull(get(ONE, own));
    }

    // open the profiles of the message's author and of a commenter
    @Test
    public void opensAuthorAndCommenterProfiles() {
        String mid = seed(BOB, null, "hi");
        Comment_Activity a = open(mid);
        a.authorView.performClick();
        Intent author = AppTest.nextStarted(a);
        assertEquals(Other_Profile_Activity.class.getName(), author.getComponent().getClassName());
        // The author click passes the message author's id as user_id.
        assertEquals(BOB, author.getStringExtra("user_id"));
        ((TextView) row(a, "hi").findViewById(R.id.author)).performClick();
        // A commenter's name opens the same profile screen with that commenter's id.
        assertEquals(BOB, AppTest.nextStarted(a).getStringExtra("user_id"));
    }
}
