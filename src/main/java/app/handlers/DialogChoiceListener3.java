/*
 * Dialog button handler chosen by kind. Kind 0 plays Comment_Activity's click sound, sets
 * refreshPending and opens My_Profile_Activity, leaving the dialog open. Any other kind plays
 * Privacy_Activity's click sound and cancels the dialog.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.Privacy_Activity;

public final class DialogChoiceListener3 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    /**
     * onClick casts the activity to Comment_Activity for kind 0 and to Privacy_Activity otherwise.
     * A mismatched activity and kind therefore throws ClassCastException on click.
     */
    public DialogChoiceListener3(androidx.appcompat.app.AppCompatActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                Comment_Activity comment = (Comment_Activity) target;
                List<Comment_Activity.CommentItem> taskList = comment.commentList;
                comment.playClickSound();
                comment.refreshPending = true;
                comment.startActivity(new Intent(comment, My_Profile_Activity.class));
                break;
            default:
                Privacy_Activity privacy = (Privacy_Activity) target;
                int noFlags = Privacy_Activity.NO_FLAGS;
                privacy.playClickSound();
                dialogInterface.cancel();
                break;
        }
    }
}
