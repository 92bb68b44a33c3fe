/*
 * Serves two unrelated clicks, and which one is fixed by the constructor used. Mode 0 toggles
 * showMobVesi on Main_Activity and keeps its icon, checkbox and the "mob_vesi" preference
 * matching. Mode 1 toggles a like on one message: it updates the button image, count colour and
 * text, records the like state, then starts a background runnable. The Object-typed fields hold
 * different things in each mode and are cast back in onClick.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public final class MultiClickListener implements View.OnClickListener {
  public final int mode;
  public final Object target;
  public final ImageView icon;
  /**
   * Holds a CheckBox in mode 0 but the MessageItem in mode 1.
   */
  public final Object checkBox;
  /**
   * Holds a SharedPreferences.Editor in mode 0 but the like-count TextView in mode 1.
   */
  public final Object editor;

  public MultiClickListener(Main_Activity target, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
    this.mode  = 0;
    this.target  = target;
    this.icon  = icon;
    this.checkBox  = checkBox;
    this.editor  = editor;
  }

  /**
   * In this constructor the arguments do not go to like-named fields: message is stored in
   * checkBox and likeCountText in editor. onClick reads them back from those fields.
   */
  public MultiClickListener(Message_Activity.MessageAdapter target, Message_Activity.MessageItem message, ImageView likeButton, TextView likeCountText) {
    this.mode  = 1;
    this.target  = target;
    this.checkBox  = message;
    this.icon  = likeButton;
    this.editor  = likeCountText;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
      Main_Activity __activity = (Main_Activity) target;
      ImageView vesiButton = icon;
      CheckBox vesiCheckBox = (CheckBox) checkBox;

  SharedPreferences.Editor vesiEditor = (SharedPreferences.Editor) editor;

  __activity.playClickSound();

  // Flips showMobVesi and keeps the icon, the checkbox and the "mob_vesi" preference matching
  // the new value.
  if (!__activity.showMobVesi) {
  vesiButton.setBackgroundResource(R.drawable.vesi_icon);
  __activity.showMobVesi = true;
  vesiCheckBox.setChecked(true);
  vesiEditor.putBoolean("mob_vesi", true);
  vesiEditor.apply();
  } else {
  vesiButton.setBackgroundResource(R.drawable.vesi_icon_gray);
  __activity.showMobVesi = false;
  vesiCheckBox.setChecked(false);
  vesiEditor.putBoolean("mob_vesi", false);
  vesiEditor.apply();
}
      break;
      default:
      Message_Activity.MessageAdapter __activity0 = (Message_Activity.MessageAdapter) target;
      Message_Activity.MessageItem message = (Message_Activity.MessageItem) checkBox;
      ImageView likeButton = icon;
      TextView likeCountText = (TextView) editor;
      final List<Message_Activity.MessageItem> messageList = Message_Activity.messages;

  __activity0.messageActivity.playClickSound();

  // The message is already liked, so this branch unlikes it. The count is lowered only while above
  // zero, so it never goes negative. At zero the text is blanked rather than showing "0": a count
  // of 1 becomes an empty string, and 3 becomes "2". State 0 is then recorded and
  // MessageUnlikeRunnable runs on a new thread.
  if (Message_Activity.isLikedMessage(__activity0.messageActivity, message.messageId)) {
  likeButton.setImageResource(R.drawable.like_gray);
  likeCountText.setTextColor(__activity0.messageActivity.getResources().getColor(R.color.colorLikeGray));

  if (message.likeCount > 0) {
  message.likeCount--;
  if (message.likeCount == 0) {
  likeCountText.setText("");
} else {
  likeCountText.setText(String.valueOf(message.likeCount));
}
  }

  Message_Activity.likeOrUnlikeMessage(__activity0.messageActivity, 0, message.messageId);
  new Thread(new MessageUnlikeRunnable(__activity0, message, 1)).start();
} else {
  // Unliked message: the pre-increment changes likeCount first and shows the new value, so a count
  // of 4 displays "5". State 1 is recorded and MessageLikeRunnable runs on a new thread.
  likeButton.setImageResource(R.drawable.like_red);
  likeCountText.setTextColor(__activity0.messageActivity.getResources().getColor(R.color.colorLikeRed));
  likeCountText.setText(String.valueOf(++message.likeCount));
  Message_Activity.likeOrUnlikeMessage(__activity0.messageActivity, 1, message.messageId);
  new Thread(new MessageLikeRunnable(__activity0, message)).start();
}
      break;
    }
  }
}
