/*
 * The OK handler of the question dialog shown by MainButtonClickListener. Unless Main_Activity is
 * finishing, it plays the click sound, logs "question_alert_ok" and opens Pay_Activity. It does
 * not reset questionDialogShown itself.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Pay_Activity;

public final class QuestionAlertOkListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public QuestionAlertOkListener(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Main_Activity main_Activity = this.activity;
        int flag = Main_Activity.INITIAL_FLAG;
        if (!main_Activity.isFinishing()) {
            main_Activity.playClickSound();
            main_Activity.analytics.logEvent("question_alert_ok", main_Activity.analyticsParams);
            main_Activity.startActivity(new Intent(main_Activity, (Class<?>) Pay_Activity.class));
        }
    }
}
