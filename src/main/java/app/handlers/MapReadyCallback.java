package app.handlers;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

// etkinliğin kendi onMapReady metodu burdadadır
public final class MapReadyCallback implements j4.c_2 {
    public final Main_Activity activity;

    /**
     * Stores the map on the activity first, because every later step reads activity.googleMap
     * rather than the parameter.
     */
    @Override
    public final void a(j4.a_2 map) {
        Main_Activity activity = this.activity;
        activity.googleMap = map;
        t3.e_2 settings1 = map.e();
        Objects.requireNonNull(settings1);
        // Each map call below is wrapped the same way: a RemoteException is rethrown as an
        // unchecked RuntimeRemoteException, so one failure aborts the rest of this setup.
        try {
            ((k4.e_2) settings1.t).q1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        t3.e_2 settings2 = activity.googleMap.e();
        Objects.requireNonNull(settings2);
        try {
            ((k4.e_2) settings2.t).u1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        t3.e_2 settings3 = activity.googleMap.e();
        Objects.requireNonNull(settings3);
        try {
            ((k4.e_2) settings3.t).x1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        j4.a_2 map1 = activity.googleMap;
        Objects.requireNonNull(map1);
        try {
            map1.a.y0(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        j4.a_2 map3 = activity.googleMap;
        Objects.requireNonNull(map3);
        try {
            map3.a.k1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Uses a fixed LatLng with the current cameraZoom. When hasLocation is true, moveCamera
        // below then goes to the saved position with the saved bearing, zoom and tilt.
        activity.googleMap.f(androidx.savedstate.a_2.c(new LatLng(45.517423, 71.209416), activity.cameraZoom));
        activity.googleMap.g(l4.c_2.r(activity, R.raw.day_style_json));
        // A marker is only added when a location is known, and the returned object is kept in
        // interstitialAdView.
        if (activity.hasLocation) {
            LatLng position = new LatLng(activity.latitude2, activity.longitude2);
            activity.moveCamera(position, activity.cameraBearing, activity.cameraZoom, activity.cameraTilt);
            j4.a_2 map4 = activity.googleMap;
            l4.e_2 markerOptions = new l4.e_2();
            markerOptions.r(position);
            activity.interstitialAdView = map4.b(markerOptions);
        }
        // This is only ever called with true. When trafficEnabled is false, nothing is set here.
        if (activity.trafficEnabled) {
            j4.a_2 map4 = activity.googleMap;
            Objects.requireNonNull(map4);
            try {
                map4.a.F4(true);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        // Listeners are registered last, after all settings are applied, and each wraps a new
        // handler bound to this activity.
        j4.a_2 map4 = activity.googleMap;
        MapLongClickListener listener = new MapLongClickListener(activity);
        Objects.requireNonNull(map4);
        try {
            map4.a.u3(new j4.k_2(listener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        j4.a_2 map5 = activity.googleMap;
        MainActivityCallback callback = new MainActivityCallback(activity);
        Objects.requireNonNull(map5);
        try {
            map5.a.S1(new j4.l_2(callback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        j4.a_2 map6 = activity.googleMap;
        MainActivityCallback3 callback3 = new MainActivityCallback3(activity);
        Objects.requireNonNull(map6);
        try {
            map6.a.U3(new j4.e_2(callback3));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        j4.a_2 map7 = activity.googleMap;
        MainActivityCallback2 callback2 = new MainActivityCallback2(activity);
        Objects.requireNonNull(map7);
        try {
            map7.a.D1(new j4.m_2(callback2));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        j4.a_2 map8 = activity.googleMap;
        MainPlayServicesResultListener playListener = new MainPlayServicesResultListener(activity);
        Objects.requireNonNull(map8);
        try {
            map8.a.z4(new j4.n(playListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // markers loaded before the map was ready were not shown: load them for it
        activity.reloadMarkers();
    }

    public MapReadyCallback(Main_Activity activity) {
        this.activity = activity;
    }
}
