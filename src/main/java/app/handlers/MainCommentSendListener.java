package app.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainCommentSendListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Main_Activity act = this.activity;
        act.playClickSound();
        String text = act.commentInput.getText().toString();
        // With empty input, commentText keeps its earlier value. The task, the toast and the
        // cancel run either way.
        if (EditTextLengthUtil.getTextLength(act.commentInput) > 0) {
            act.commentText = text;
        }
        new Main_Activity.CreateCommentTask(act).execute();
        act.showToast(act.getResources().getString(R.string.sheet_comments_send_toast));
        dialogInterface.cancel();

    }

    public MainCommentSendListener(Main_Activity activity) {
        this.activity = activity;
    }
}
