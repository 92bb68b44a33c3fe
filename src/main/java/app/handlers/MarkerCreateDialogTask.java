/*
 * When run, logs a "press_long_click" analytics event and builds a dialog from the long-click
 * layout with seven marker options. Each option gets a listener that holds the activity, the
 * LatLng given at construction and the created dialog, so it can act on that point and then
 * dismiss the dialog. The task then offsets the dialog window with a negative vertical margin,
 * shows it, and calls onMarkerDialogShown.
 */
package app.handlers;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MarkerCreateDialogTask implements Runnable {
    public final Main_Activity activity;
    public final LatLng location;
    public MarkerCreateDialogTask(final Main_Activity activity, final LatLng location) {
        this.activity = activity;
        this.location = location;
    }
    @Override
    public final void run() {
        activity.analytics.logEvent("press_long_click", activity.analyticsParams);
        final androidx.appcompat.app.AlertDialog.Builder actionDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
        actionDialog.setTitle(R.string.marker_create_list_title);
        final View long_v = View.inflate(activity, R.layout.dialog_long_click, null);
        final LinearLayout mobDps, mobVesi, mobText, mobZona, mobRemont, mobDtp, mobCameraButton;
        mobDps = long_v.findViewById(R.id.markerMobDps);
        mobCameraButton = long_v.findViewById(R.id.markerMobCamera);
        mobDtp = long_v.findViewById(R.id.markerMobDtp);
        mobVesi = long_v.findViewById(R.id.markerMobVesi);
        mobRemont = long_v.findViewById(R.id.markerMobRemont);
        mobText = long_v.findViewById(R.id.markerMobText);
        mobZona = long_v.findViewById(R.id.markerMobZona);
        // The inflated view goes into the builder's P.mView before create(), so the created dialog
        // contains it.
        actionDialog.P.mView = long_v;
        // The dialog is created before the listeners are attached so that each listener can hold a
        // reference to it.
        final androidx.appcompat.app.AlertDialog mi = actionDialog.create();
        mobDps.setOnClickListener(new MainMarkerCreateClickListener(activity, location, mi));
        // The camera option uses DialogOptionClickListener with mode 0, which opens the comment
        // dialog for this location and then dismisses the dialog.
        mobCameraButton.setOnClickListener(new DialogOptionClickListener(activity, location, mi, 0));
        mobDtp.setOnClickListener(new MainMarkerDtpClickListener(activity, location, mi));
        mobVesi.setOnClickListener(new MainMarkerVesiClickListener(activity, location, mi));
        mobRemont.setOnClickListener(new MainMarkerRemontClickListener(activity, location, mi));
        mobText.setOnClickListener(new MainMarkerTextClickListener(activity, location, mi));
        mobZona.setOnClickListener(new MainMarkerZoneClickListener(activity, location, mi));
        // A NullPointerException while adjusting the window is swallowed, and the dialog is still
        // shown.
        try {
            if (mi.getWindow() != null) {
                final Window window = mi.getWindow();
                final WindowManager.LayoutParams wlp = window.getAttributes();
                // verticalMargin is a fraction of the container height, so -0.20f offsets the
                // dialog by a fifth of it.
                wlp.verticalMargin = -0.20f;
            }
        }
        catch (NullPointerException e) { }
        mi.show();
        // Called only after show(), so the dialog is already visible when the activity is told.
        activity.onMarkerDialogShown();
    }
}
