/*
 * Handles clicks on two Main_Activity buttons, chosen by mode. Mode 0 logs an analytics event,
 * hides the close button and shows a question dialog that cannot be cancelled; its OK goes to
 * QuestionAlertOkListener and its cancel to DialogChoiceListener2. Any other mode logs an event,
 * animates the map camera out by one zoom step and updates the activity's camera flags. The zoom
 * path ends with startWithTermsCheck, even when the camera step throws NullPointerException.
 */
package app.handlers;

import android.app.Dialog;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Main_Activity activity;

    public MainButtonClickListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Main_Activity activity = this.activity;
                int i = Main_Activity.INITIAL_FLAG;
                activity.playClickSound();
                activity.analytics.logEvent("press_question_button", activity.analyticsParams);
                try {
                    // Both isFinishing checks keep the dialog off a window that is being torn
                    // down. The BadTokenException catch covers a window that goes away between a
                    // check and show.
                    if (!activity.isFinishing()) {
                        activity.closeButton.setVisibility(View.GONE);
                        activity.questionDialogShown = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.question_title);
                        String string = activity.getResources().getString(R.string.question_message);
                        builder.setMessage(string);
                        builder.setPositiveButton(R.string.ok_button_text, new QuestionAlertOkListener(activity));
                        builder.setNegativeButton(R.string.cancel_button_text, new DialogChoiceListener2(activity, 0));
                        if (!activity.isFinishing()) {
                            Dialog dialog = builder.create();
                            // With setCancelable(false), the back button and outside touches do
                            // nothing, so the dialog closes only through its two buttons.
                            dialog.setCancelable(false);
                            dialog.show();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (WindowManager.BadTokenException e) {
                    return;
                }
            }
            default: {
                Main_Activity activity2 = this.activity;
                activity2.analytics.logEvent("press_zoomOut_button", activity2.analyticsParams);
                try {
                    activity2.playClickSound();
                    IObjectWrapper zoomOutUpdate;
                    try {
                        // Builds the zoom-out update directly through the factory's delegate. A
                        // RemoteException is rethrown as the unchecked RuntimeRemoteException,
                        // which the NullPointerException catch below does not handle, so it leaves
                        // onClick.
                        zoomOutUpdate = CameraUpdateFactory.delegate().zoomOut();
                        Objects.requireNonNull(zoomOutUpdate, "null reference");
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    activity2.isSpeedKnown = true;
                    GoogleMap map = activity2.googleMap;
                    GoogleMap.CancelableCallback callback = activity2.cameraCallback;
                    try {
                        // A null cameraCallback is passed on as null; otherwise the callback is
                        // wrapped in j4.f_2 before animateCamera receives it.
                        map.delegate.animateCamera(zoomOutUpdate, callback == null ? null : new j4.f_2(callback));
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    activity2.navigationPaused = false;
                    activity2.cameraMoved = true;
                } catch (NullPointerException e) {
                }
                activity2.startWithTermsCheck();
                return;
            }
        }
    }
}
