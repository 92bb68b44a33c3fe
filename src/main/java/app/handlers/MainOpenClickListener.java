/*
 * Plays the click sound, sets headingEnabled and passes currentUserName to showNotice. Unlike the
 * other notice handlers, the sound plays before the flag is set.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

// Обработчик нажатия: проигрывает звук и показывает уведомление с currentUserName.
public final class MainOpenClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MainOpenClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.playClickSound();
        activity.headingEnabled = true;
        activity.showNotice(activity.currentUserName);
    }
}
