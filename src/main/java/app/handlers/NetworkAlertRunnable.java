/*
 * Does nothing once the activity is finishing. Otherwise it resets the map state, marks the alert
 * as shown and logs "show_network_alert". It then shows a dialog whose OK button goes to
 * MainInternetSettingsListener and whose Cancel button goes to MainCancelOrProfileDialogListener
 * in mode 0.
 */
package app.handlers;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class NetworkAlertRunnable implements Runnable {
  public final Main_Activity activity;

  public NetworkAlertRunnable(Main_Activity activity) {
    this.activity  = activity;
  }

  @Override
  public final void run() {
    Main_Activity __activity = activity;

  if (__activity.isFinishing()) {
  return;
}

  __activity.resetMapState();

  // SettingsInitRunnable only posts this runnable while networkAlertShown is false. Setting it
  // here keeps later runs from queueing a second alert.
  __activity.networkAlertShown = true;
  __activity.analytics.logEvent("show_network_alert", __activity.analyticsParams);

  AlertDialog.Builder builder = new AlertDialog.Builder(__activity);

  builder.setTitle(R.string.standart_alert_title);
  String alertMessage = __activity.getResources().getString(R.string.not_internet_alert);
  builder.P.mMessage = alertMessage;
  builder.setPositiveButton(R.string.ok_button_text, new MainInternetSettingsListener(__activity));
  builder.setNegativeButton(R.string.cancel_button_text, new MainCancelOrProfileDialogListener(__activity, 0));
  builder.create().show();
  }
}
