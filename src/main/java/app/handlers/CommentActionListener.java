/*
 * Handles a tap on a comment row by playing the click sound and opening the author's profile
 * through the owning Comment_Activity. The author is identified by the item's avatarId, and the
 * adapter and item are fixed when the per-row listener is created.
 */
package app.handlers;

import android.view.View;

import java.util.List;

import tat.example.ildar.seer.Comment_Activity;

public final class CommentActionListener implements View.OnClickListener {
    public final Comment_Activity.CommentAdapter adapter;
    public final Comment_Activity.CommentItem item;

    public CommentActionListener(Comment_Activity.CommentAdapter commentAdapter, Comment_Activity.CommentItem commentItem) {
        this.adapter = commentAdapter;
        this.item = commentItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Comment_Activity.CommentAdapter commentAdapter = this.adapter;
        Comment_Activity.CommentItem commentItem = this.item;
        List<Comment_Activity.CommentItem> comments = commentAdapter.activity.commentList;
        commentAdapter.activity.playClickSound();
        commentAdapter.activity.openProfile(commentItem.avatarId);
    }
}
