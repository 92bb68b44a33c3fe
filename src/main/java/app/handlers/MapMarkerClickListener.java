/*
 * Marker-click listener of the map screen.
 */
package app.handlers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONException;
import org.json.JSONObject;

import tat.example.ildar.seer.Main_Activity;

/**
 * A marker tap: a marker of the loaded ones opens the bottom sheet; others (the own position) do the map's default.
 */
public final class MapMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final Main_Activity mainActivity;
    public MapMarkerClickListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers from showMarkers carry a JSONObject tag. Returning false lets the map do
        // its default, centring on the marker and showing its info window.
        if (!(marker.getTag() instanceof JSONObject)) return false;
        mainActivity.playClickSound();
        // A missing field only prints the error. The tap is still reported as handled, and the
        // sheet may be left partly filled.
        try {
            mainActivity.showMarkerSheet((JSONObject) marker.getTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
