package app.handlers;

import tat.example.ildar.seer.Main_Activity;

// Сохраняет полученный токен и отправляет его, если он не пустой.
public final class MainPurchaseResultListener implements r4.c_2 {
    public final Main_Activity activity;

    public MainPurchaseResultListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(r4.g_2 task) {
        // When p() is false the stored token stays as is. An empty token is stored but not sent.
        if (task.p()) {
            activity.userToken = (String) task.l();
            if (!activity.userToken.equals("")) {
                new Main_Activity.UserTokenTask(activity).execute();
            }
        }
    }
}
