/*
 * Two buttons share this handler through buttonType: 0 toggles the settings panel, showing or
 * hiding deleteButton3 and layersButton together and logging a press event; any other value
 * selects option "7". settingsOpen holds the panel state that decides show or hide.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

// Main_Activity'de buttonType 0 ise ayarlar butonu: iki butonu gösterir veya gizler; diğer durumda seçenek 7'yi seçer
public final class SettingsButtonListener implements View.OnClickListener {
    public final int buttonType;
    public final Main_Activity activity;

    public SettingsButtonListener(Main_Activity activity, int buttonType) {
        this.buttonType = buttonType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.buttonType) {
            case 0:
                Main_Activity activity = this.activity;
                activity.playClickSound();
                // The event is logged with the activity's shared analyticsParams bundle.
                activity.analytics.logEvent("press_settings_button", activity.analyticsParams);
                if (!activity.settingsOpen) {
                    activity.settingsOpen = true;
                    activity.deleteButton3.setVisibility(View.VISIBLE);
                    activity.layersButton.setVisibility(View.VISIBLE);
                } else {
                    activity.settingsOpen = false;
                    // Closing also resets commentsLoadedCount to 0; opening leaves it as is.
                    activity.commentsLoadedCount = 0;
                    activity.deleteButton3.setVisibility(View.GONE);
                    activity.layersButton.setVisibility(View.GONE);
                }
                // Runs after both opening and closing, once the visibility change is made.
                activity.startWithTermsCheck();
                break;
            default:
                Main_Activity activity2 = this.activity;
                activity2.playClickSound();
                activity2.selectOption(activity2.option7, "7");
        }
    }
}
