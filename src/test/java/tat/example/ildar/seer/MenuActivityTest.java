/*
 * Checks the menu screen as reached from the main screen. openMenu starts Main_Activity, waits for
 * the consent answer and the map, clicks voteButton1 and starts Menu_Activity from the intent it
 * produced. opens() clicks an item, checks the target class and starts the target to see that it
 * stays open. click() returns the started intent for items that hand off to a chooser or a view
 * intent.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Static so the test can compare values of the main screen, such as server, after openMenu
     * returns.
     */
    static ActivityController<Main_Activity> main;

    /** Starts the main screen from the launcher intent and opens the menu through its menu button. */
    static Menu_Activity openMenu() {
        AppTest.backend();
        Context context = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(Main_Activity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        // The menu button is clicked only after consent is answered and the map is ready.
        AppTest.waitFor(() -> main.get().consentAnswered && main.get().googleMap != null);
        // Clears intents started during startup, so nextStarted returns the one from the menu
        // button.
        shadowOf(main.get()).clearNextStartedActivities();
        main.get().voteButton1.performClick();
        Intent intent = AppTest.nextStarted(main.get());
        assertEquals(Menu_Activity.class.getName(), intent.getComponent().getClassName());
        return AppTest.start(Menu_Activity.class, intent);
    }

    /** Clicks a view and returns the intent the screen started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return AppTest.nextStarted(activity);
    }

    /** Clicks a menu item, checks it asks for the target screen and that the screen comes up. */
    static Intent opens(Activity activity, int id, Class<? extends Activity> target) {
        Intent intent = click(activity, id);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // A target that closed itself during setup fails here.
        assertFalse(Robolectric.buildActivity(target, intent).setup().get().isFinishing());
        return intent;
    }

    @Before
    public void setUp() {
        AppTest.backend();
        backend.BackendServer.reset();
    }

    @Test
    public void everyMenuItemOpensItsTarget() {
        Menu_Activity menu = openMenu();
        opens(menu, R.id.menuHelp, Help_Activity.class);
        opens(menu, R.id.menuAbout, About_Activity.class);
        opens(menu, R.id.menuTech, Tech_Activity.class);
        opens(menu, R.id.menuSettings, Preference_Activity.class);
        opens(menu, R.id.menuPrivacy, Privacy_Activity.class);
        opens(menu, R.id.menuAdsDelete, Pay_Activity.class);
        // The profile intent must carry the main screen's server value; the default of -1 catches
        // a missing extra.
        assertEquals(main.get().server, opens(menu, R.id.menuProfile, My_Profile_Activity.class).getIntExtra("server", -1));
        Intent tell = click(menu, R.id.menuTell);
        assertEquals(Intent.ACTION_CHOOSER, tell.getAction());
        Intent send = tell.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(menu.getString(R.string.tell_message_text)));
        // button9 opens the apps page as a view intent on the url_our_apps string.
        Intent apps = click(menu, R.id.button9);
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals(menu.getString(R.string.url_our_apps), apps.getDataString());
        Intent group = click(menu, R.id.menuGroup);
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals("https://social-page.example/app_community", group.getDataString());
    }
}
