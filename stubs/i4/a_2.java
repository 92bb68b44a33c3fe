// Stand-in for Play services' FusedLocationProviderClient and SettingsClient (not the real SDK): hands on to the
// framework LocationManager (GPS and network providers).
package i4;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    public final Activity activity;
    public final LocationManager manager;
    public final Map<b_2, LocationListener> listeners = new HashMap<>();

    public a_2(Activity activity) {
        this.activity = activity;
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public r4.g_2 requestLocationUpdates(LocationRequest request, b_2 callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.a(new LocationResult(Collections.singletonList(location)));
        listeners.put(callback, listener);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.u, 0f, listener, looper);
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.u, 0f, listener, looper);
        return new r4.g_2(null, null);
    }

    public r4.g_2 removeLocationUpdates(b_2 callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return new r4.g_2(null, null);
    }

    // Succeeds (result TRUE) when GPS or network location is on; else fails with status 6 whose resolution opens the
    // location settings.
    public r4.g_2 checkLocationSettings(d_2 request) {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return new r4.g_2(Boolean.TRUE, null);
        }
        PendingIntent settings = PendingIntent.getActivity(activity, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return new r4.g_2(null, new ResolvableApiException(new Status(6, settings)));
    }
}
