/*
 * Click handler that plays Main_Activity's click sound and passes lastNotice with the tag "1" to
 * showNotice; MainButtonClickListener22 does the same with secondNotice and "2".
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MainButtonClickListener2 implements View.OnClickListener {
    public final Main_Activity mainActivity;
    public MainButtonClickListener2(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Main_Activity m = mainActivity;
        m.playClickSound();
        m.showNotice(m.lastNotice, "1");
    }
}
