/*
 * Map zoom buttons. index 0 only shows a distance hint. Other indexes log an event, zoom the
 * camera in by one step below level 20, update the zoom flags and then run startWithTermsCheck.
 */
package app.handlers;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainZoomClickListener implements View.OnClickListener {

    public final int index;
    public final Main_Activity activity;

    @Override
    public final void onClick(View view) {
        Main_Activity act = this.activity;
        if (index == 0) {
            act.showToast(act.getResources().getString(R.string.toast_distance_for_marker));
        } else {
            act.analytics.logEvent("press_zoomIn_button", act.analyticsParams);
            try {
                act.playClickSound();
                // At zoom 20.0 or more nothing animates and the flags are left unchanged;
                // startWithTermsCheck still runs.
                if (act.googleMap.getCameraPosition().zoom < 20.0F) {
                    IObjectWrapper zoomUpdate;
                    try {
                        // Remote failures are rethrown unchecked and are not caught here.
                        zoomUpdate = CameraUpdateFactory.delegate().zoomIn();
                        // A null zoomIn result throws NullPointerException here. The outer catch
                        // takes it, so the animation and the flag updates are skipped.
                        Objects.requireNonNull(zoomUpdate, "null reference");
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    act.isSpeedKnown = true;
                    GoogleMap map = act.googleMap;
                    // The callback is wrapped only when zoomCallback is set; otherwise null is
                    // passed and no completion callback is sent.
                    GoogleMap.CancelableCallback callback = act.zoomCallback;
                    try {
                        map.delegate.animateCamera(zoomUpdate, callback == null ? null : new j4.f_2(callback));
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // Only reached when animateCamera returned normally, so these flags mark a
                    // zoom that actually started.
                    act.navigationPaused = false;
                    act.manualZoom = true;
                }
            } catch (NullPointerException e) {
            }

            act.startWithTermsCheck();
        }

    }

    public MainZoomClickListener(Main_Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
