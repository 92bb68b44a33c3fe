/*
 * One click listener serves two screens, and mode picks which. Mode 0 treats owner and payload as
 * a comment adapter and a row, and opens the author's profile. Any other mode treats them as
 * My_Profile_Activity and an AlertDialog, and moves to the terms-of-use screen. Callers must pair
 * each mode with the matching object types, or the casts throw ClassCastException.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.Terms_Of_Use_Activity;

public final class CommentOrTermsClickListener implements View.OnClickListener {
    /**
     * 0 selects the comment branch; every other value, for example 1 or -3, selects the terms
     * branch.
     */
    public final int mode;
    public final Object owner;
    public final Object payload;

    public CommentOrTermsClickListener(Object owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Same steps as CommentActionListener: the click sound, then openProfile with the
                // comment's avatarId.
                Comment_Activity.CommentAdapter adapter = (Comment_Activity.CommentAdapter) this.owner;
                Comment_Activity.CommentItem item = (Comment_Activity.CommentItem) this.payload;
                List<Comment_Activity.CommentItem> comments = adapter.activity.commentList;
                adapter.activity.playClickSound();
                adapter.activity.openProfile(item.avatarId);
                return;
            default:
                My_Profile_Activity my_Profile_Activity = (My_Profile_Activity) this.owner;
                AlertDialog dialog = (AlertDialog) this.payload;
                int flag = My_Profile_Activity.defaultInt;
                Objects.requireNonNull(my_Profile_Activity);
                // Any other mode dismisses the dialog before the terms screen starts, and sets
                // avatarTermsPending before startActivity.
                dialog.dismiss();
                my_Profile_Activity.avatarTermsPending = true;
                my_Profile_Activity.startActivity(new Intent(my_Profile_Activity, (Class<?>) Terms_Of_Use_Activity.class));
                return;
        }
    }
}
