/*
 * Plays the owning activity's click sound and cancels the dialog. Mode 0 casts owner to
 * Main_Activity and any other mode casts it to Tech_Activity. The flag therefore has to match the
 * activity passed in, or the cast throws ClassCastException on click.
 */
package app.handlers;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Tech_Activity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
  public final int mode;
  public final Object owner;

  public DialogCancelListener(FragmentActivity main, int flag) {
    this.mode  = flag;
    this.owner  = main;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (mode) {
      case 0:
      Main_Activity __activity = (Main_Activity) owner;

  __activity.playClickSound();
  dialogInterface.cancel();
      break;
      default:
      Tech_Activity __activity0 = (Tech_Activity) owner;
      final int DEFAULT_FLAG = Tech_Activity.DEFAULT_FLAG;

  __activity0.playClickSound();
  dialogInterface.cancel();
      break;
    }
  }
}
