// Stand-in for AndroidX's ActivityCompat (not the real library): hands the permission request on to the framework.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Passes on without checks, unlike AndroidX, which throws IllegalArgumentException for a
        // null or empty permission name.
        activity.requestPermissions(permissions, requestCode);
    }
}
