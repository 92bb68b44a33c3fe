package app.handlers;

import tat.example.ildar.seer.Main_Activity;

/**
 * The camera stopped: its zoom is the one the position is followed with.
 */
public final class MainActivityCallback2 implements j4.a_2.d_2 {
    public final Main_Activity mainActivity;
    public MainActivityCallback2(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCameraIdle() {
        mainActivity.cameraZoom = mainActivity.googleMap.getCameraPosition().zoom;
    }
}
