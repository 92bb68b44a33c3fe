package app.handlers;

import tat.example.ildar.seer.Main_Activity;

/**
 * Keeps a reference to the Main_Activity it was created for.
 */
public final class MainActivityCallback2 implements j4.a_2.d_2 {
    public final Main_Activity mainActivity;
    public MainActivityCallback2(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
