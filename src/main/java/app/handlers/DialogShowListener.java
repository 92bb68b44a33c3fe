/*
 * The 500 ms sleep runs on whatever thread calls onShow, so nothing else on that thread runs until
 * it ends. A non-null interstitialAd takes precedence over everything else, and in that case the
 * progress dialog is left as it is. Without an ad, only "medal", "chat", "menu" and "toast" open a
 * dialog. Any other string just dismisses the progress dialog.
 */
package app.handlers;

import android.content.DialogInterface;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;

/**
 * After a pause, the flow either hands over to interstitialAd or dismisses the progress dialog
 * and opens the dialog named by action.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final Main_Activity activity;
  public final String action;

  public DialogShowListener(Main_Activity activity, String actionKey) {
    this.activity  = activity;
    this.action  = actionKey;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    Main_Activity __activity = activity;
    String action = this.action;

  Objects.requireNonNull(__activity);
  try {
  Thread.sleep(500);
} catch (InterruptedException e) {
  // Sets the interrupt flag again so code further up can still see it. The method then carries on
  // as if the pause had finished.
  Thread.currentThread().interrupt();
}

  InterstitialAd interstitialAd = __activity.interstitialAd;

  if (interstitialAd != null) {
  interstitialAd.show(__activity);
} else {
  if (__activity.progressDialog.isShowing()) {
  __activity.progressDialog.dismiss();
}

  // A null action throws NullPointerException here, after the progress dialog has already been
  // dismissed.
  Objects.requireNonNull(action);
  switch (action) {
  case "medal":
  __activity.showMedalDialog();
  break;
  case "chat":
  __activity.showChatDialog();
  break;
  case "menu":
  __activity.showMenuDialog();
  break;
  case "toast":
  __activity.showToastDialog();
  break;
  default:
  break;
  }
}
  }
}
