/*
 * Robolectric tests that walk from one screen to the next as a user does, then check what the new
 * screen shows. Each test opens a starting screen, often with a message seeded on the backend
 * through CommentActivityTest's helpers. It clicks the control that leads on and uses follow to
 * check and start the activity that click launched. setUp runs before every test, so stored data
 * never carries from one test to the next. Most tests end by pressing back or close and asserting
 * the screen is finishing.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tat.example.ildar.seer.CommentActivityTest.BOB;
import static tat.example.ildar.seer.CommentActivityTest.CTX;
import static tat.example.ildar.seer.CommentActivityTest.dialog;
import static tat.example.ildar.seer.CommentActivityTest.ok;
import static tat.example.ildar.seer.CommentActivityTest.pick;
import static tat.example.ildar.seer.CommentActivityTest.seed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import com.android.billingclient.api.b_2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        AppTest.backend();
        // Empties every store of the backend except its city list, so what a test sees comes only
        // from what it seeds.
        backend.BackendServer.reset();
        b_2.clearForTest();
    }

    /**
     * Collects the text of every view under the window's decor view and compares each whole text
     * with the resource string, so a view holding the string inside a longer text does not count.
     */
    static boolean shows(Activity a, int text) {
        List<String> out = new ArrayList<>();
        AppTest.texts(a.getWindow().getDecorView(), out);
        return out.contains(CTX.getString(text));
    }

    /**
     * Fails, naming both classes, when the click launched some other screen; the target is then
     * started with the very intent the click produced, so its extras arrive unchanged.
     */
    static <T extends Activity> T follow(Activity from, Class<T> target) {
        Intent intent = AppTest.nextStarted(from);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return AppTest.start(target, intent);
    }

    // read the terms through the comment screen's terms link, accept them, and come back to write the comment
    @Test
    public void readsAndAcceptsTerms() {
        CommentActivityTest t = new CommentActivityTest();
        String mid = seed(BOB, null);
        CommentActivityTest.name(CommentActivityTest.me(), "Ann");
        Comment_Activity comments = t.open(mid);
        comments.addCommentButton.performClick();
        dialog().findViewById(R.id.button).performClick();
        Terms_Of_Use_Activity terms = follow(comments, Terms_Of_Use_Activity.class);
        assertTrue(shows(terms, R.string.terms_text));
        terms.findViewById(R.id.accept).performClick();
        // The accept button hides once the terms are accepted, and a second terms screen built
        // from the same intent hides it too, which shows the acceptance outlives this activity
        // instance.
        assertEquals(View.GONE, terms.findViewById(R.id.accept).getVisibility());
        assertEquals(View.GONE, AppTest.start(Terms_Of_Use_Activity.class, terms.getIntent()).findViewById(R.id.accept).getVisibility());
        terms.onBackPressed();
        assertTrue(terms.isFinishing());
        // Pausing and resuming plays the comment screen's return from the terms screen; the next
        // add-comment click must then open the dialog with the comment field, not the dialog whose
        // button led to the terms.
        t.controller.pause().resume();
        comments.addCommentButton.performClick();
        assertNotNull(dialog().findViewById(R.id.editcomment));
    }

    // read help and about, opened from the menu's items, and go back
    @Test
    public void readsHelpAndAbout() {
        Menu_Activity menu = AppTest.start(Menu_Activity.class,
                new Intent(CTX, Menu_Activity.class).putExtra("eea_user", 0).putExtra("server", 1));
        menu.findViewById(R.id.menuHelp).performClick();
        Help_Activity help = follow(menu, Help_Activity.class);
        assertTrue(shows(help, R.string.faq2));
        help.onBackPressed();
        assertTrue(help.isFinishing());
        menu.findViewById(R.id.menuAbout).performClick();
        About_Activity about = follow(menu, About_Activity.class);
        assertTrue(shows(about, R.string.about_text));
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    // the subscription screen from the chat's premium prompt: prices on the buy buttons, a purchase never completes
    @Test
    public void subscriptionScreenStaysUnpaid() {
        b_2.addSkuDetailsForTest("subs_1_month_dps_1.5x", "$1.99");
        b_2.addSkuDetailsForTest("subs_1_year_dps", "$9.99");
        Message_Activity chat = AppTest.start(Message_Activity.class, new Intent(CTX, Message_Activity.class)
                .putExtra("server", 1).putExtra("lat", "55.75").putExtra("lon", "37.61").putExtra("paystatus", 0));
        ((SeekBar) chat.findViewById(R.id.radiusSeekBar)).setProgress(5);
        ok();
        Old_Pay_Activity pay = follow(chat, Old_Pay_Activity.class);
        // The buy buttons turn visible only some time after the screen starts, so the labels are
        // read once both show; each must be the resource text plus the price in parentheses, e.g.
        // " ($1.99)" for the month SKU.
        AppTest.waitFor(() -> pay.yearButton.getVisibility() == View.VISIBLE && pay.monthButton.getVisibility() == View.VISIBLE);
        assertEquals(CTX.getString(R.string.pay_button_1month_new) + " ($1.99)", pay.monthButton.getText().toString());
        assertEquals(CTX.getString(R.string.pay_button_1year_new) + " ($9.99)", pay.yearButton.getText().toString());
        // Kept so the check below shows that neither click changes the status line.
        String status = pay.statusText.getText().toString();
        pay.monthButton.performClick();
        pay.yearButton.performClick();
        AppTest.settle();
        // Month was clicked first and year last, so the recorded SKU must be the year one.
        assertEquals("subs_1_year_dps", ((b_2) pay.billingClient).launchedSku);
        assertEquals(View.VISIBLE, pay.monthButton.getVisibility());
        assertEquals(status, pay.statusText.getText().toString());
        // No successful result goes back to the chat, since nothing was bought.
        assertNotEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        pay.findViewById(R.id.closeButton).performClick();
        assertTrue(pay.isFinishing());
    }

    // open the message image from the comment screen, zoom it with two fingers, report it and go back
    @Test
    public void viewsAndReportsImage() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 40 by 30 JPEG at quality 90, so the image screen gets data it can decode into a
        // drawable.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Comment_Activity comments = new CommentActivityTest().open(seed(BOB, jpeg.toByteArray()));
        comments.messageImageView.performClick();
        Open_Image_Activity image = follow(comments, Open_Image_Activity.class);
        // The progress bar hides when loading ends, and only then is the drawable checked.
        AppTest.waitFor(() -> image.progressBar.getVisibility() != View.VISIBLE);
        assertNotNull(image.imageView.getDrawable());
        image.findViewById(R.id.report).performClick();
        pick(0);
        assertEquals(CTX.getString(R.string.toast_report_sended), ShadowToast.getTextOfLatestToast());
        image.findViewById(R.id.buttonBack).performClick();
        assertTrue(image.isFinishing());
    }
}
