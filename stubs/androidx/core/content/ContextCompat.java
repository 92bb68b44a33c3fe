// Stand-in for AndroidX's ContextCompat (not the real library): hands the permission check on to the framework.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
