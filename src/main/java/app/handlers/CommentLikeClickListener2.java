/*
 * Click handler shared by two screens and chosen by kind. With 0 it toggles the like on the
 * message shown in Comment_Activity. With any other value it sets headingEnabled on Main_Activity
 * and shows tipNotice. The like toggle first updates the button image, the count colour and the
 * count text. It then records the new state with toggleMessageLike and starts a background thread.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

// Для Comment_Activity переключает лайк сообщения, для Main_Activity показывает уведомление.
public final class CommentLikeClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public CommentLikeClickListener2(androidx.fragment.app.FragmentActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // owner is cast according to kind, so an activity that does not match the kind throws
        // ClassCastException here.
        switch (kind) {
            default:
                Main_Activity activity = (Main_Activity) owner;
                activity.headingEnabled = true;
                activity.playClickSound();
                activity.showNotice(activity.tipNotice);
                break;
            case 0:
                ((Comment_Activity) owner).playClickSound();
                // isMessageLiked picks the direction: a liked message turns gray and counts down,
                // otherwise it turns red and counts up.
                if (((Comment_Activity) owner).isMessageLiked(((Comment_Activity) owner).messageId)) {
                    ((Comment_Activity) owner).likeButton.setImageResource(R.drawable.like_gray);
                    ((Comment_Activity) owner).likeCountView.setTextColor(((Comment_Activity) owner).getResources().getColor(R.color.colorLikeGray));
                    // The guard keeps likeCount from going below zero. At zero the label is
                    // cleared instead of showing 0, e.g. 1 → 0 gives an empty label and 3 → 2
                    // shows 2.
                    if (((Comment_Activity) owner).likeCount > 0) {
                        ((Comment_Activity) owner).likeCount--;
                        if (((Comment_Activity) owner).likeCount == 0) {
                            ((Comment_Activity) owner).likeCountView.setText("");
                        } else {
                            ((Comment_Activity) owner).likeCountView.setText(String.valueOf(((Comment_Activity) owner).likeCount));
                        }
                    }
                    ((Comment_Activity) owner).toggleMessageLike(0, ((Comment_Activity) owner).messageId);
                    // toggleMessageLike gets 0 for unlike and 1 for like. The runnable then runs
                    // on its own thread, so the click returns without waiting for it.
                    new Thread(new UnlikeRunnable((Comment_Activity) owner, 0)).start();
                } else {
                    ((Comment_Activity) owner).likeButton.setImageResource(R.drawable.like_red);
                    ((Comment_Activity) owner).likeCountView.setTextColor(((Comment_Activity) owner).getResources().getColor(R.color.colorLikeRed));
                    ((Comment_Activity) owner).likeCount++;
                    ((Comment_Activity) owner).likeCountView.setText(String.valueOf(((Comment_Activity) owner).likeCount));
                    ((Comment_Activity) owner).toggleMessageLike(1, ((Comment_Activity) owner).messageId);
                    new Thread(new LikeRunnable((Comment_Activity) owner, 0)).start();
                }
        }
    }
}
