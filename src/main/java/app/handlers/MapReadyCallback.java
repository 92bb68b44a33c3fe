/*
 * Sets up the map once Google Maps hands it over: stores it on the activity, turns off five
 * delegate options, places the camera and style, adds a position marker when a location is known,
 * optionally enables traffic, registers five event listeners that each get the activity, and
 * finally calls reloadMarkers. After the first line, the steps in onMapReady read the map back
 * from activity.googleMap rather than from the parameter.
 */
package app.handlers;

import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

// etkinliğin kendi onMapReady metodu burdadadır
public final class MapReadyCallback implements OnMapReadyCallback {
    /**
     * The activity supplies the camera and location settings and owns the map and marker fields
     * written here.
     */
    public final Main_Activity activity;

    @Override
    public final void onMapReady(GoogleMap map) {
        Main_Activity activity = this.activity;
        // Stored first, because the steps below read the map from this field.
        activity.googleMap = map;
        UiSettings settings1 = map.getUiSettings();
        Objects.requireNonNull(settings1);
        try {
            // Each delegate call can throw a checked RemoteException, which is rethrown as the
            // unchecked RuntimeRemoteException so onMapReady keeps its signature.
            settings1.delegate.q1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        UiSettings settings2 = activity.googleMap.getUiSettings();
        Objects.requireNonNull(settings2);
        try {
            settings2.delegate.u1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        UiSettings settings3 = activity.googleMap.getUiSettings();
        Objects.requireNonNull(settings3);
        try {
            settings3.delegate.x1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        GoogleMap map1 = activity.googleMap;
        Objects.requireNonNull(map1);
        try {
            map1.delegate.y0(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        GoogleMap map3 = activity.googleMap;
        Objects.requireNonNull(map3);
        try {
            map3.delegate.k1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The camera first jumps to a fixed default position at cameraZoom; when a location is
        // known it is moved again below.
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.517423, 71.209416), activity.cameraZoom));
        // The day style is loaded from a raw JSON resource and applied on each onMapReady call.
        activity.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.day_style_json));
        // A marker is only added when a location is known, and the returned object is kept in
        // positionMarker.
        if (activity.hasLocation) {
            LatLng position = new LatLng(activity.latitude2, activity.longitude2);
            // The camera uses the saved bearing, zoom and tilt, and the marker sits at the same
            // latitude2/longitude2 point.
            activity.moveCamera(position, activity.cameraBearing, activity.cameraZoom, activity.cameraTilt);
            GoogleMap map4 = activity.googleMap;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(position);
            activity.positionMarker = map4.addMarker(markerOptions);
        }
        // This is only ever called with true. When trafficEnabled is false, nothing is set here.
        if (activity.trafficEnabled) {
            GoogleMap map4 = activity.googleMap;
            Objects.requireNonNull(map4);
            try {
                map4.delegate.setTrafficEnabled(true);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        GoogleMap map4 = activity.googleMap;
        // Each listener below wraps the activity and is passed through a j4 adapter to the
        // delegate setter.
        MapLongClickListener listener = new MapLongClickListener(activity);
        Objects.requireNonNull(map4);
        try {
            map4.delegate.setOnMapLongClickListener(new j4.k_2(listener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Marker clicks, camera move starts and camera idle each get their own listener object,
        // all built from the same activity.
        GoogleMap map5 = activity.googleMap;
        MapMarkerClickListener callback = new MapMarkerClickListener(activity);
        Objects.requireNonNull(map5);
        try {
            map5.delegate.setOnMarkerClickListener(new j4.l_2(callback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        GoogleMap map6 = activity.googleMap;
        CameraMoveStartedListener callback3 = new CameraMoveStartedListener(activity);
        Objects.requireNonNull(map6);
        try {
            map6.delegate.setOnCameraMoveStartedListener(new j4.e_2(callback3));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        GoogleMap map7 = activity.googleMap;
        CameraIdleListener callback2 = new CameraIdleListener(activity);
        Objects.requireNonNull(map7);
        try {
            map7.delegate.setOnCameraIdleListener(new j4.m_2(callback2));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        GoogleMap map8 = activity.googleMap;
        MainPlayServicesResultListener playListener = new MainPlayServicesResultListener(activity);
        Objects.requireNonNull(map8);
        try {
            map8.delegate.setOnMapLoadedCallback(new j4.n(playListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // markers loaded before the map was ready were not shown: load them for it
        activity.reloadMarkers();
    }

    /**
     * Only stores the activity; no map work happens until onMapReady.
     */
    public MapReadyCallback(Main_Activity activity) {
        this.activity = activity;
    }
}
