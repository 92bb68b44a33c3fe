/*
 * Click handler that turns on Main_Activity's headingEnabled before it plays the click sound and
 * selects thirdOption, so the flag is already set while selectOption runs.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MainClickListener implements View.OnClickListener {
    public final Main_Activity mainActivity;
    public MainClickListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.headingEnabled = true;
        mainActivity.playClickSound();
        mainActivity.selectOption(mainActivity.thirdOption);
    }
}
