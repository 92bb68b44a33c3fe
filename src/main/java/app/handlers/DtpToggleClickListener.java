/*
 * Each click plays the click sound and then chooses a branch from the current showMobDtp value.
 * False leads to the coloured dtp_icon, a checked box and a stored true. True leads to
 * dtp_icon_gray, an unchecked box and a stored false. Because the flag is read before it is
 * written, two clicks bring everything back to where it started. apply() queues the write without
 * blocking the click. setChecked also notifies any change listener on the box, which then sees the
 * same new state.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Toggles showMobDtp and mirrors it to the icon, the checkbox and "mob_dtp", the key
 * SettingsInitRunnable reads back at startup.
 */
public final class DtpToggleClickListener implements View.OnClickListener {
  public final Main_Activity activity;
  public final ImageView icon;
  public final CheckBox checkBox;
  public final SharedPreferences.Editor editor;

  public DtpToggleClickListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
    this.activity  = activity;
    this.icon  = icon;
    this.checkBox  = checkBox;
    this.editor  = editor;
  }

  @Override
  public final void onClick(View view) {
    Main_Activity __activity = activity;
    ImageView dtpButton = icon;
    CheckBox dtpCheckBox = checkBox;

  SharedPreferences.Editor dtpEditor = editor;
  __activity.playClickSound();

  if (!__activity.showMobDtp) {
  dtpButton.setBackgroundResource(R.drawable.dtp_icon);
  __activity.showMobDtp = true;
  dtpCheckBox.setChecked(true);

  dtpEditor.putBoolean("mob_dtp", true);
  dtpEditor.apply();
  } else {
  dtpButton.setBackgroundResource(R.drawable.dtp_icon_gray);
  __activity.showMobDtp = false;
  dtpCheckBox.setChecked(false);

  dtpEditor.putBoolean("mob_dtp", false);
  dtpEditor.apply();
}
  }
}
