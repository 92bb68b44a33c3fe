/*
 * Dismiss listener of the map screen's layer filter dialog, so any way of closing it, by button,
 * back or outside tap, leads to a reload.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

// The filter dialog closed: the markers load again with the layers it left on.
public final class FilterDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Main_Activity activity;

    public FilterDialogDismissListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // reloadMarkers does nothing before the first location has arrived.
        activity.reloadMarkers();
    }
}
