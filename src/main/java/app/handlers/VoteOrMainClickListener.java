/*
 * Handles a click in one of two ways, chosen by mode. Mode 0 casts owner to Comment_Activity,
 * plays the click sound and opens the message menu for messageId. It passes 1 when authorId equals
 * the device code and 11 otherwise. Any other mode casts owner to Main_Activity, sets
 * headingEnabled and switches to its current routeMode.
 */
package app.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;

public final class VoteOrMainClickListener implements View.OnClickListener {
  public final int mode;
  public final Object owner;

  public VoteOrMainClickListener(FragmentActivity fragment, int flag) {
    this.mode  = flag;
    this.owner  = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
      Comment_Activity __activity = (Comment_Activity) owner;
      List<Comment_Activity.CommentItem> commentList = __activity.commentList;

  __activity.playClickSound();
  if (__activity.authorId.equals(__activity.getDeviceCode())) {
  __activity.showMessageMenu(__activity.messageId, 1);
} else {
  __activity.showMessageMenu(__activity.messageId, 11);
}
      break;
      default:
      Main_Activity main = (Main_Activity) owner;

  // This has to come before setRouteMode so that SettingsInitRunnable skips setLocationUi(true)
  // once and clears the flag.
  main.headingEnabled = true;
  main.playClickSound();
  main.setRouteMode(main.routeMode);
      break;
    }
  }
}
