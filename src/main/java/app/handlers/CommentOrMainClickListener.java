/*
 * Handles a click in one of two ways, chosen by mode. Mode 0 casts owner to Comment_Activity,
 * shows its progress bar and starts a ShortLinkTask for the current message. Any other mode casts
 * owner to Main_Activity and switches it to its alternate route mode.
 */
package app.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;

public final class CommentOrMainClickListener implements View.OnClickListener {
  public final int mode;
  public final Object owner;

  public CommentOrMainClickListener(FragmentActivity fragment, int flag) {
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
  __activity.progressBar.setVisibility(View.VISIBLE);
  // The message id and text are copied into the repost fields before the task is created and run.
  __activity.repostTargetId = __activity.messageId;
  __activity.shareHeader = __activity.messageText;

  new Comment_Activity.ShortLinkTask(__activity).execute();
      break;
      default:
      Main_Activity main = (Main_Activity) owner;

  // SettingsInitRunnable sees headingEnabled true on its next run, clears it and skips
  // setLocationUi(true) that one time.
  main.headingEnabled = true;
  main.playClickSound();
  main.setRouteMode(main.alternateRouteMode);
      break;
    }
  }
}
