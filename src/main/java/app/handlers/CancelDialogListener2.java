/*
 * Cancels the dialog it is attached to and does nothing else. It keeps no state, so the one shared
 * INSTANCE can serve any number of dialogs.
 */
package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
  public static final CancelDialogListener2 INSTANCE = new CancelDialogListener2();

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {

  dialogInterface.cancel();
  }
}
