/*
 * Dialog handler for a connection prompt. It closes the dialog when the network is already up;
 * otherwise it opens system connectivity settings, leaving the dialog shown.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import tat.example.ildar.seer.Main_Activity;

public final class MainInternetSettingsListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Main_Activity act = this.activity;
        act.playClickSound();
        if (act.isNetworkAvailable()) {
            dialogInterface.cancel();
        } else {
            // connectivityPanelOpened ends true only when the Android 10+ internet panel was
            // started under request code 545. On older versions the general settings screen opens
            // and the flag stays false.
            act.connectivityPanelOpened = false;
            // если Android 10
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                act.startActivityForResult(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), 545);
                act.connectivityPanelOpened = true;
            } else {
                act.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }

    }

    public MainInternetSettingsListener(Main_Activity activity) {
        this.activity = activity;
    }
}
