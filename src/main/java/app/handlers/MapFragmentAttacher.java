/*
 * Looks up the map fragment by R.id.map and posts a MapInitRunnable for it to the UI thread. This
 * only happens while the activity is not finishing and has no googleMap yet, so runs after the map
 * exists return at once. If the fragment is not found, nothing is posted.
 */
package app.handlers;

import com.google.android.gms.maps.SupportMapFragment;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MapFragmentAttacher implements Runnable {
  public final Main_Activity activity;

  public MapFragmentAttacher(Main_Activity activity) {
    this.activity  = activity;
  }

  @Override
  public final void run() {
    Main_Activity __activity = activity;

  if (__activity.isFinishing() || __activity.googleMap != null) {
  return;
}

  SupportMapFragment mapFragment = (SupportMapFragment) __activity.p().H(R.id.map);

  if (mapFragment != null) {
  __activity.runOnUiThread(new MapInitRunnable(__activity, mapFragment, 0));
}
  }
}
