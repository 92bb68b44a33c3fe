// Stand-in for Google Maps' GoogleMap (not the real SDK): keeps markers, circles, camera, map type and listeners,
// calls the listeners back, and is its own delegate (field delegate). A test acts as the user via perform*().
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface CancelableCallback { void onFinish(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng p); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnCameraMoveStartedListener { void onCameraMoveStarted(int reason); } // 1 gesture, 3 moved by the app

    public final GoogleMap delegate = this;
    public final List<Marker> markers = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    public int mapType = 1;
    public boolean traffic;
    public final UiSettings uiSettings = new UiSettings(new k4.e_2());
    public OnMapLongClickListener longClickListener;
    public OnMarkerClickListener markerClickListener;
    public OnCameraMoveStartedListener moveStartedListener;
    public OnCameraIdleListener idleListener;
    final Handler main = new Handler(Looper.getMainLooper());

    public UiSettings getUiSettings() { return uiSettings; }
    public CameraPosition getCameraPosition() { return camera; }
    public void moveCamera(CameraUpdate update) { move(update.a, 3, null); }
    /**
     * Always true and the style is never applied, whereas the real map returns false when the
     * style fails to parse.
     */
    public boolean setMapStyle(MapStyleOptions options) { return true; }
    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(this, options); markers.add(m); return m; }
    public Circle addCircle(CircleOptions options) { Circle c = new Circle(this, options); circles.add(c); return c; }
    public void setMapType(int type) { mapType = type; }

    // delegate members
    public void y0(boolean b) throws RemoteException { }
    public void k1(boolean b) throws RemoteException { }
    public void setTrafficEnabled(boolean enabled) throws RemoteException { traffic = enabled; }
    public void animateCamera(IObjectWrapper update, j4.f_2 callback) throws RemoteException { move(update, 3, callback == null ? null : callback.a); }
    public void setOnMapLongClickListener(j4.k_2 w) throws RemoteException { longClickListener = w.a; }
    public void setOnMarkerClickListener(j4.l_2 w) throws RemoteException { markerClickListener = w.a; }
    public void setOnCameraMoveStartedListener(j4.e_2 w) throws RemoteException { moveStartedListener = w.a; }
    public void setOnCameraIdleListener(j4.m_2 w) throws RemoteException { idleListener = w.a; }
    public void setOnMapLoadedCallback(j4.n w) throws RemoteException { // the stand-in has nothing to render, so it is loaded at once
        main.post(() -> w.a.onMapLoaded());
    }

    // The camera jumps to its new place; the listeners hear of it on the main looper.
    void move(IObjectWrapper update, int reason, CancelableCallback callback) {
        // animateCamera lands here too, so the camera jumps at once and onFinish follows on a
        // later main-looper turn; the real map animates over time and may cancel instead.
        camera = update.apply(camera);
        main.post(() -> {
            if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
            if (callback != null) callback.onFinish();
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    public void performLongClick(LatLng p) { if (longClickListener != null) longClickListener.onMapLongClick(p); }
    public boolean performMarkerClick(Marker marker) { return markerClickListener != null && markerClickListener.onMarkerClick(marker); }
}
