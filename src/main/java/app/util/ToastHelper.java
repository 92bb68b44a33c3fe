/*
 * Static helper that turns a string resource into the map screen's toast, which showToast posts to
 * the UI thread.
 */
package app.util;

import tat.example.ildar.seer.Main_Activity;

public final class ToastHelper {
    /**
     * Shows the string resource resId as the screen's toast.
     */
    public static void show(Main_Activity activity, int resId) {
        activity.showToast(activity.getResources().getString(resId));
    }
}
