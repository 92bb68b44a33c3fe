package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import tat.example.ildar.seer.Main_Activity;

// Main_Activity'de buttonType 0 ise eğim butonu: harita eğimini açar/kapatır ve tercihi kaydeder; diğer durumda seçenek 9'u seçer
public final class MapTiltListener implements View.OnClickListener {
    public final int buttonType;
    public final Main_Activity activity;

    /**
     * buttonType 0 toggles map tilt. Any other value selects option 9.
     */
    @Override
    public final void onClick(View view) {
        switch (this.buttonType) {
            case 0:
                Main_Activity activity = this.activity;
                activity.playClickSound();
                activity.analytics.logEvent("press_tilt_button", activity.analyticsParams);
                // mapTiltEnabled is read as the current tilt state. maptilt is saved as the state just
                // switched to, and apply() does not block.
                if (!activity.mapTiltEnabled) {
                    activity.enableMapTilt();
                    SharedPreferences.Editor editor = activity.preferences.edit();
                    editor.putBoolean("maptilt", true);
                    editor.apply();
                } else {
                    activity.disableMapTilt();
                    SharedPreferences.Editor editor2 = activity.preferences.edit();
                    editor2.putBoolean("maptilt", false);
                    editor2.apply();
                }
                // This runs after either branch, once the preference write is queued.
                activity.startWithTermsCheck();
                break;
            default:
                Main_Activity activity2 = this.activity;
                activity2.playClickSound();
                activity2.selectOption(activity2.option9, "9");
        }
    }

    public MapTiltListener(Main_Activity activity, int buttonType) {
        this.buttonType = buttonType;
        this.activity = activity;
    }
}
