package tat.example.ildar.seer;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MainSheetCallback extends BottomSheetBehavior.c_2 {

    public final Main_Activity activity;
    public MainSheetCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void b(View bottomSheet, int newState) {
        // 5 is the hidden state of the bottom sheet
        if(newState == 5){
            activity.onBottomSheetHidden();
            Main_Activity.refreshViews(activity);
            if(activity.imageUploaded) {
                Main_Activity.LoadMarkersTask loadMarkersTask = new Main_Activity.LoadMarkersTask(activity);
                loadMarkersTask.execute(new Double[]{Double.valueOf(activity.latitude), Double.valueOf(activity.longitude)});
                activity.imageUploaded = false;
            }
        }
    }

    @Override
    public void a(View bottomSheet, float slideOffset) {

    }
}
