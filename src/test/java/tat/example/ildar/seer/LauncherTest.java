/*
 * Checks that the package's launcher intent names Main_Activity and that starting it the way the
 * system would brings up a shown map view. The backend is started so the screen's network calls
 * have an endpoint. The wait on googleMap holds the assertions back until the map has been handed
 * over.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherIntentOpensTheMapScreen() {
        // Only started, not reset: this test reads no backend data.
        AppTest.backend();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Main_Activity.class.getName(), launch.getComponent().getClassName());
        Main_Activity activity = AppTest.start(Main_Activity.class, launch);
        // The map arrives asynchronously, so the view checks wait for it first.
        AppTest.waitFor(() -> activity.googleMap != null);
        assertNotNull(activity.p().H(R.id.map));
        assertTrue(activity.findViewById(R.id.map).isShown());
    }
}
