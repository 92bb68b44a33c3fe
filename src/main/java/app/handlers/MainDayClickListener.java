/*
 * Sets headingEnabled on Main_Activity, plays the click sound, then passes lastNotice to
 * showNotice, in that order.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

// Обработчик нажатия: проигрывает звук и показывает уведомление lastNotice.
public final class MainDayClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MainDayClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.headingEnabled = true;
        activity.playClickSound();
        activity.showNotice(activity.lastNotice);
    }
}
