package app.handlers;

import tat.example.ildar.seer.Main_Activity;

/**
 * Keeps a reference to the Main_Activity it was created for.
 */
public final class MainActivityCallback implements j4.a_2.b_2 {
    public final Main_Activity mainActivity;
    public MainActivityCallback(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
