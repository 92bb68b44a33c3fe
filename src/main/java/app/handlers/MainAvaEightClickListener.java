package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

// A commenter's name or avatar in the marker sheet: that user's profile.
public final class MainAvaEightClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MainAvaEightClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.headingEnabled = true;
        activity.playSound();
        activity.showNotice(activity.firstTarget);
    }
}
