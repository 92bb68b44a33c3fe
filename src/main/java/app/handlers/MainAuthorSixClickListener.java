/*
 * Click listener for comment slot 6 of the marker sheet on the map screen.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

// A commenter's name or avatar in the marker sheet: that user's profile.
public final class MainAuthorSixClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final int kind;

    public MainAuthorSixClickListener(Main_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.headingEnabled = true;
        activity.playClickSound();
        // markerText holds slot 6's author uid, written by setCommentSlot; a null or empty uid
        // opens nothing.
        activity.showNotice(activity.markerText);
    }
}
