/*
 * Shows the R.string.toast_you_speed message through ToastHelper when the view is clicked.
 * MainViewInitTask attaches it to the view with id speedTextView. It plays no click sound and
 * changes no state.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import app.util.ToastHelper;

public final class SpeedToastClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    public SpeedToastClickListener(final Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final View view) {
        ToastHelper.show(activity, R.string.toast_you_speed);
    }
}
