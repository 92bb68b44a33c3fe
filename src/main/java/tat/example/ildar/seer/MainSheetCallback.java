/*
 * Acts only when the bottom sheet becomes hidden. It then notifies Main_Activity and refreshes its
 * views, and if an image was uploaded it reloads markers for the stored latitude and longitude.
 */
package tat.example.ildar.seer;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MainSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final Main_Activity activity;
    public MainSheetCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if(newState == BottomSheetBehavior.STATE_HIDDEN){
            activity.onBottomSheetHidden();
            Main_Activity.refreshViews(activity);
            if(activity.imageUploaded) {
                Main_Activity.LoadMarkersTask loadMarkersTask = new Main_Activity.LoadMarkersTask(activity);
                loadMarkersTask.execute(new Double[]{Double.valueOf(activity.latitude), Double.valueOf(activity.longitude)});
                // Cleared after the load starts, so later hides skip the marker reload until
                // imageUploaded is set true again.
                activity.imageUploaded = false;
            }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
}
