/*
 * Camera-idle listener that copies the map's zoom into cameraZoom after each stop, so following in
 * updateLocation keeps the zoom the user chose and onPause stores it.
 */
package app.handlers;

import com.google.android.gms.maps.GoogleMap;

import tat.example.ildar.seer.Main_Activity;

/**
 * The camera stopped: its zoom is the one the position is followed with.
 */
public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final Main_Activity mainActivity;
    public CameraIdleListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCameraIdle() {
        mainActivity.cameraZoom = mainActivity.googleMap.getCameraPosition().zoom;
    }
}
