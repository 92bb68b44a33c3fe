/*
 * Handles a tap on a comment's like button. The current state from Comment_Activity.isCommentLiked
 * decides the direction, and the row's icon, colour and count update at once on the calling
 * thread. toggleCommentLike is then called with flag 0 or 1. A new thread updates the commidlike
 * preference set through RemoveCommentLikeRunnable or AddCommentLikeRunnable.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.R;

/**
 * Toggles the like state of a comment and updates its icon and counter.
 */
public final class CommentLikeClickListener implements View.OnClickListener {

    public final Comment_Activity.CommentAdapter adapter;
    public final Comment_Activity.CommentItem comment;
    public final ImageView likeIcon;
    public final TextView likeCount;

    public CommentLikeClickListener(Comment_Activity.CommentAdapter adapter,
                                    Comment_Activity.CommentItem comment,
                                    ImageView likeIcon,
                                    TextView likeCount) {
        this.adapter = adapter;
        this.comment = comment;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
    }

    @Override
    public void onClick(View v) {
        Comment_Activity.CommentItem commentItem = comment;
        ImageView icon = likeIcon;
        TextView countView = likeCount;
        Comment_Activity activity = adapter.activity;

        activity.playClickSound();

        boolean isLiked = Comment_Activity.isCommentLiked(activity, commentItem.commentId);
        if (isLiked) {
            icon.setImageResource(R.drawable.like_gray);
            countView.setTextColor(adapter.activity.getResources().getColor(R.color.colorLikeGray));

            int currentLikes = commentItem.likeCount;
            // The count is lowered only when it is positive, so it never goes below zero. A count
            // that reaches zero is shown as empty text rather than 0. Example: 1 like becomes 0
            // and the label clears; 3 becomes 2.
            if (currentLikes > 0) {
                commentItem.likeCount = currentLikes - 1;
                if (commentItem.likeCount == 0) {
                    countView.setText("");
                } else {
                    countView.setText(String.valueOf(commentItem.likeCount));
                }
            }

            Comment_Activity.toggleCommentLike(activity, 0, commentItem.commentId);
            new Thread(new RemoveCommentLikeRunnable(adapter, commentItem)).start();
        } else {
            icon.setImageResource(R.drawable.like_red);
            countView.setTextColor(adapter.activity.getResources().getColor(R.color.colorLikeRed));
            // Liking has no upper check and always shows the number, so 0 becomes 1.
            commentItem.likeCount++;
            countView.setText(String.valueOf(commentItem.likeCount));

            Comment_Activity.toggleCommentLike(activity, 1, commentItem.commentId);
            new Thread(new AddCommentLikeRunnable(adapter, commentItem)).start();
        }
    }
}
