/*
 * Receives location updates and hands the newest fix to Main_Activity.
 */
package app.handlers;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import tat.example.ildar.seer.Main_Activity;

// Сохраняет последнюю полученную локацию и обновляет положение.
public class MainLocationCallback extends LocationCallback {
    public final Main_Activity activity;

    public MainLocationCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // The last element of locations is taken as the newest. An empty result stores null, and
        // updateLocation still runs, so it must handle a null lastLocation.
        activity.lastLocation = locationResult.locations.size() == 0
                ? null
                : locationResult.locations.get(locationResult.locations.size() - 1);
        activity.updateLocation();
    }
}
