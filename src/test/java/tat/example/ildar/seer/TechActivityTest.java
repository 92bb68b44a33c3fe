/*
 * A Robolectric test of the tech-support chat against the local backend. It checks that an empty
 * message is not sent and that a typed one is sent and echoed back. It also checks that a reply
 * added on the backend appears when the screen is opened again. open is called twice, so the
 * second screen is a new activity that loads the thread afresh.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TechActivityTest {
    @Before
    public void setUp() {
        AppTest.backend();
        backend.BackendServer.reset();
    }

    // Menu_Activity's tech-support item
    private static Tech_Activity open() {
        Menu_Activity menu = AppTest.start(Menu_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Menu_Activity.class).putExtra("server", 1));
        menu.findViewById(R.id.menuTech).performClick();
        // The intent the menu started is launched as it is and then settled before the test reads
        // the screen.
        Tech_Activity t = AppTest.start(Tech_Activity.class, AppTest.nextStarted(menu));
        AppTest.settle();
        return t;
    }

    @Test
    public void sendsAMessageAndReadsTheReply() {
        Tech_Activity t = open();
        t.findViewById(R.id.otpravitButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // empty: not sent
        AppTest.settle();
        // No toast means the empty text was not sent.
        assertNull(ShadowToast.getTextOfLatestToast());
        t.findViewById(R.id.otpravitButton).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edittexpodderzhka)).setText("Map freezes");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> t.user1Text.getText().toString().equals("You: Map freezes"));
        assertEquals("Your message has been sent to support", ShadowToast.getTextOfLatestToast());
        // The backend adds a path to securePaths only for requests that came over https, so both
        // calls must have used it.
        assertTrue(backend.BackendServer.securePaths.containsAll(Arrays.asList("users/create_user_tech.php", "users/load_user_tech.php")));
        // With this one reply, the backend's line picks index 1 - 1 + 1 - 1 = 0 for adm1, so the
        // reopened screen's first admin line is this text.
        backend.BackendServer.adminReply(Tech_Activity.generateUserId(t), "Update the app");
        Tech_Activity again = open();
        AppTest.waitFor(() -> again.admin1Text.getText().toString().equals("Support: Update the app"));
        assertEquals("You: Map freezes", again.user1Text.getText().toString());
    }
}
