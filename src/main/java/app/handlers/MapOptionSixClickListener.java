/*
 * Click handler for option 6: plays the click sound, then passes the markerText view and the label
 * "6" to the activity's selectOption.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

// Main_Activity'de seçenek 6 butonu için Listener
public final class MapOptionSixClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    @Override
    public final void onClick(View view) {
        Main_Activity activity = this.activity;
        activity.playClickSound();
        activity.selectOption(activity.markerText, "6");
    }

    public MapOptionSixClickListener(Main_Activity activity) {
        this.activity = activity;
    }
}
