package app.handlers;

import org.json.JSONException;
import org.json.JSONObject;

import tat.example.ildar.seer.Main_Activity;

/**
 * A marker tap: a marker of the loaded ones opens the bottom sheet; others (the own position) do the map's default.
 */
public final class MainActivityCallback implements j4.a_2.b_2 {
    public final Main_Activity mainActivity;
    public MainActivityCallback(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onMarkerClick(l4.d_2 marker) {
        if (!(marker.getTag() instanceof JSONObject)) return false;
        mainActivity.playSound();
        try {
            mainActivity.showMarkerSheet((JSONObject) marker.getTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
