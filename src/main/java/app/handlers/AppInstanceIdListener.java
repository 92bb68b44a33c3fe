/*
 * Completion listener for the analytics app-instance-id request that Main_Activity registers in
 * onCreate; the result becomes userToken and goes to the server through UserTokenTask.
 */
package app.handlers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tat.example.ildar.seer.Main_Activity;

// Сохраняет полученный токен и отправляет его, если он не пустой.
public final class AppInstanceIdListener implements OnCompleteListener {
    public final Main_Activity activity;

    public AppInstanceIdListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        // When isSuccessful() is false the stored token stays as is. An empty token is stored but not sent.
        if (task.isSuccessful()) {
            // The result is cast to String, so the task must produce a String id.
            activity.userToken = (String) task.getResult();
            if (!activity.userToken.equals("")) {
                new Main_Activity.UserTokenTask(activity).execute();
            }
        }
    }
}
