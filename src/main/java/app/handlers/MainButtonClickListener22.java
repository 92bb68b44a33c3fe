/*
 * Click handler that plays Main_Activity's click sound and passes secondNotice with the tag "2" to
 * showNotice, mirroring MainButtonClickListener2, which uses lastNotice and "1".
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MainButtonClickListener22 implements View.OnClickListener {
    public final Main_Activity mainActivity;
    public MainButtonClickListener22(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Main_Activity m = mainActivity;
        m.playClickSound();
        m.showNotice(m.secondNotice, "2");
    }
}
