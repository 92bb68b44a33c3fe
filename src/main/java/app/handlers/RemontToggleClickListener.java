/*
 * Each click plays the click sound and then takes one of two branches from the current
 * showMobRemont value. False leads to the coloured remont_icon, a checked box and a stored true.
 * True leads to remont_icon_gray, an unchecked box and a stored false. The flag is read before it
 * is written, so every click flips all four together and two clicks return to the start. apply()
 * queues the preference write without blocking the click. setChecked also notifies any change
 * listener already set on that box.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Toggles showMobRemont and keeps the icon, the checkbox and "mob_remont" in step.
 * SettingsInitRunnable reads the same key into showMobRemont at startup.
 */
public final class RemontToggleClickListener implements View.OnClickListener {
  public final Main_Activity activity;
  public final ImageView icon;
  public final CheckBox checkBox;
  public final SharedPreferences.Editor editor;

  public RemontToggleClickListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
    this.activity  = activity;
    this.icon  = icon;
    this.checkBox  = checkBox;
    this.editor  = editor;
  }

  @Override
  public final void onClick(View view) {
    Main_Activity __activity = activity;
    ImageView remontButton = icon;
    CheckBox remontCheckBox = checkBox;

  SharedPreferences.Editor remontEditor = editor;

  __activity.playClickSound();

  if (!__activity.showMobRemont) {
  remontButton.setBackgroundResource(R.drawable.remont_icon);
  __activity.showMobRemont = true;
  remontCheckBox.setChecked(true);
  remontEditor.putBoolean("mob_remont", true);
  remontEditor.apply();
} else {
  remontButton.setBackgroundResource(R.drawable.remont_icon_gray);
  __activity.showMobRemont = false;
  remontCheckBox.setChecked(false);
  remontEditor.putBoolean("mob_remont", false);
  remontEditor.apply();
}
  }
}
