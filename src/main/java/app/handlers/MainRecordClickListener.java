/*
 * Sets headingEnabled, plays the click sound and passes mapNotice to showNotice; the body is the
 * same as MainGalleryClickListener.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

// Обработчик нажатия: проигрывает звук и показывает уведомление mapNotice.
public final class MainRecordClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MainRecordClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.headingEnabled = true;
        activity.playClickSound();
        activity.showNotice(activity.mapNotice);
    }
}
