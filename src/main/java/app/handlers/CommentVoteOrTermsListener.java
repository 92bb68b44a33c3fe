/*
 * Dispatches a click between two screens by mode. Mode 0 opens a comment's action menu in
 * Comment_Activity and picks the menu variant by whether the comment belongs to this device. Any
 * other mode stores acceptance of the terms of use in Terms_Of_Use_Activity's settings and hides
 * the accept button. owner and payload must match the types cast in the chosen branch.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import java.util.List;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Terms_Of_Use_Activity;

public final class CommentVoteOrTermsListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object payload;

    public CommentVoteOrTermsListener(Object owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Comment_Activity.CommentAdapter adapter = (Comment_Activity.CommentAdapter) this.owner;
                Comment_Activity.CommentItem item = (Comment_Activity.CommentItem) this.payload;
                List<Comment_Activity.CommentItem> comments = adapter.activity.commentList;
                adapter.activity.playClickSound();
                // A comment whose avatarId equals this device's code gets menu variant 1, and
                // every other comment gets 11. So a comment written from this device opens variant
                // 1.
                if (item.avatarId.equals(adapter.activity.getDeviceCode())) {
                    Comment_Activity.showCommentMenu(adapter.activity, item.commentId, 1);
                    return;
                } else {
                    Comment_Activity.showCommentMenu(adapter.activity, item.commentId, 11);
                    return;
                }
            default:
                Terms_Of_Use_Activity terms_Of_Use_Activity = (Terms_Of_Use_Activity) this.owner;
                Button button = (Button) this.payload;
                SharedPreferences.Editor edit = terms_Of_Use_Activity.settings.edit();
                // apply writes asynchronously, so the 1 under "termsofuse" can reach disk after
                // the button has already been hidden.
                edit.putInt("termsofuse", 1);
                edit.apply();
                button.setVisibility(View.GONE);
                return;
        }
    }
}
