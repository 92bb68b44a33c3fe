// Stand-in for Play Billing's internal log helper (not the real library): f writes a warning.
package f4;

import android.util.Log;

public final class i_2 {
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
