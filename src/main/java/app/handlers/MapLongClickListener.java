/*
 * Long-press listener of the map screen's map; the pressed point becomes the position of a new
 * marker.
 */
package app.handlers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;

// The map's long press. Near the position it offers the marker types, else says it is too far.
public final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {
    public final Main_Activity activity;

    public MapLongClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLongClick(LatLng position) {
        // Without a location distanceTo gives Float.MAX_VALUE, so the too-far toast shows, while
        // exactly 1000 m still counts as near. Both branches post their work to the UI thread.
        if (activity.distanceTo(position) <= Main_Activity.MARKER_DISTANCE) {
            activity.runOnUiThread(new MarkerCreateDialogTask(activity, position));
        } else {
            activity.runOnUiThread(new MainMarkerToastRunnable(activity));
        }
    }
}
