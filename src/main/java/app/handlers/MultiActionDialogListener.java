/*
 * Dialog handler shared by two screens. type 0 sends a new message from Message_Activity's input.
 * Any other type handles the report item in Open_Image_Activity's dialog by confirming it with a
 * centered long toast.
 */
package app.handlers;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            default:
                Open_Image_Activity imageActivity = (Open_Image_Activity) target;
                // Only item 0 acts; any other item closes the dialog without feedback.
                if (which == 0) {
                    imageActivity.playClickSound();
                    String message = imageActivity.getResources().getString(R.string.toast_report_sended);

                    try {
                        // A finishing activity gets no toast, and a BadTokenException thrown while
                        // showing it is dropped, so the click never crashes here.
                        if (imageActivity.isFinishing())
                            return;
                        Toast toast = Toast.makeText(imageActivity.getApplicationContext(), message, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
                break;
            case 0:
                Message_Activity act = ((Message_Activity) target);
                act.playClickSound();
                String text = act.commentEditText.getText().toString();
                // Unlike the marker comment dialog, empty input leaves this dialog open with a
                // hint. Only a non-empty message cancels it.
                if (EditTextLengthUtil.getTextLength(act.commentEditText) > 0) {
                    act.newMessageText = text;
                    // newMessageText and loadDirection 1 are set before CreateMessageTask is
                    // created, so both hold their values when the task starts.
                    act.loadDirection = 1;
                    new Message_Activity.CreateMessageTask(act).execute();
                    dialog.cancel();
                } else {
                    act.showToast(act.getResources().getString(R.string.please_enter_text));
                }
        }
    }

    public MultiActionDialogListener(AppCompatActivity target, int type) {
        this.target = target;
        this.type = type;
    }
}
