package app.handlers;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import tat.example.ildar.seer.Main_Activity;

public final class MainMapSettingRunnable implements Runnable {

    public final Main_Activity activity;

    @Override
    public final void run() {
        GoogleMap map = this.activity.googleMap;
        // trafficEnabled is read when the runnable runs, not when it is posted, so the latest
        // value is applied.
        boolean enabled = this.activity.trafficEnabled;
        try {
            map.delegate.setTrafficEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public MainMapSettingRunnable(Main_Activity activity) {
        this.activity = activity;
    }
}
