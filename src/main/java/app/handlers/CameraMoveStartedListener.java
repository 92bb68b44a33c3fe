/*
 * Camera-move listener: only a gesture puts the screen into free mode, and the code's own
 * moveCamera calls report other reasons, so following goes on.
 */
package app.handlers;

import com.google.android.gms.maps.GoogleMap;

import tat.example.ildar.seer.Main_Activity;

/**
 * The camera starts to move: moved by the user's gesture (reason 1), it stops following the position.
 */
public final class CameraMoveStartedListener implements GoogleMap.OnCameraMoveStartedListener {
    public final Main_Activity mainActivity;
    public CameraMoveStartedListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        if (reason == 1) mainActivity.freeCamera();
    }
}
