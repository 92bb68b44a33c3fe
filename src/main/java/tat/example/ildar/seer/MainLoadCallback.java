package tat.example.ildar.seer;

import o2.l_2;

public class MainLoadCallback extends o2.c_2 {

    public final Main_Activity activity;
    public MainLoadCallback(Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void f() {
        Main_Activity.AdOpenTask adOpenTask = new Main_Activity.AdOpenTask(activity);
        adOpenTask.execute();
        if (++activity.bannerOpens == 2) {
            Main_Activity.onAdsReady(activity);
        }

    }

    @Override
    public void e() {

    }

    @Override
    public void c(l_2 loadAdError) {
        if(loadAdError.a == 2){
            activity.isLocationRequested = false;
        }
    }
}
