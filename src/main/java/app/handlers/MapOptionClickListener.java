/*
 * Click handler for the option 3 button: plays the click sound, then passes the option3 view and
 * its label "3" to the activity's selectOption.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

// Main_Activity'de seçenek 3 butonu için Listener
public final class MapOptionClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    @Override
    public final void onClick(View view) {
        Main_Activity activity = this.activity;
        activity.playClickSound();
        activity.selectOption(activity.option3, "3");
    }

    public MapOptionClickListener(Main_Activity activity) {
        this.activity = activity;
    }
}
