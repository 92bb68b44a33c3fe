/*
 * Mode 0 logs an analytics event, inflates dialog_filter_marker and greys out the checkbox and
 * icon of each of the eight marker rows whose Main_Activity flag is off. It then gives each row a
 * toggle listener, and all eight listeners share one preferences editor. Dismissal goes to
 * FilterDialogDismissListener, and startWithTermsCheck runs right after the dialog is shown. Any
 * other mode skips the dialog and selects firstTarget with type "8".
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Opens the marker filter dialog (mode 0) or runs the alternative target action.
 */
public final class FilterDialogClickListener implements View.OnClickListener {

    /**
     * Set at construction: 0 opens the dialog, and every other value runs the target action.
     */
    public final int mode;
    public final Main_Activity activity;

    public FilterDialogClickListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Main_Activity activity = this.activity;
                activity.playClickSound();
                // The event name comes from FILTER_BUTTON_EVENT, and the activity's
                // analyticsParams bundle is reused.
                activity.analytics.logEvent(FILTER_BUTTON_EVENT, activity.analyticsParams);

                androidx.appcompat.app.AlertDialog.Builder filterDialogBuilder =
                        new androidx.appcompat.app.AlertDialog.Builder(activity);

                // The dismiss listener is assigned directly to the builder's params before create,
                // so create passes it on to the dialog.
                FilterDialogDismissListener dismissListener = new FilterDialogDismissListener(activity);
                filterDialogBuilder.P.mOnDismissListener = dismissListener;

                View dialogView = View.inflate(activity, R.layout.dialog_filter_marker, null);

                // Each marker row has three views found by id in the inflated layout: a
                // LinearLayout that takes the click, a CheckBox, and an ImageView for its icon.
                // The same eight row names repeat in each block below.
                LinearLayout markerStacCameraContainer = dialogView.findViewById(R.id.markerStacCamera);
                LinearLayout markerStacPostContainer   = dialogView.findViewById(R.id.markerStacPost);
                LinearLayout markerMobDpsContainer     = dialogView.findViewById(R.id.markerMobDps);
                LinearLayout markerMobCameraContainer  = dialogView.findViewById(R.id.markerMobCamera);
                LinearLayout markerMobDtpContainer     = dialogView.findViewById(R.id.markerMobDtp);
                LinearLayout markerMobVesiContainer    = dialogView.findViewById(R.id.markerMobVesi);
                LinearLayout markerMobRemontContainer  = dialogView.findViewById(R.id.markerMobRemont);
                LinearLayout markerMobTextContainer    = dialogView.findViewById(R.id.markerMobText);

                CheckBox checkStacCamera = dialogView.findViewById(R.id.chekStacCamera);
                CheckBox checkStacPost   = dialogView.findViewById(R.id.chekStacPost);
                CheckBox checkMobDps     = dialogView.findViewById(R.id.chekMobDps);
                CheckBox checkMobCamera  = dialogView.findViewById(R.id.chekMobCamera);
                CheckBox checkMobDtp     = dialogView.findViewById(R.id.chekMobDtp);
                CheckBox checkMobVesi    = dialogView.findViewById(R.id.chekMobVesi);
                CheckBox checkMobRemont  = dialogView.findViewById(R.id.chekMobRemont);
                CheckBox checkMobText    = dialogView.findViewById(R.id.chekMobText);

                ImageView imageStacCamera = dialogView.findViewById(R.id.imageStacCamera);
                ImageView imageStacPost   = dialogView.findViewById(R.id.imageStacPost);
                ImageView imageMobDps     = dialogView.findViewById(R.id.imageMobDps);
                ImageView imageMobCamera  = dialogView.findViewById(R.id.imageMobCamera);
                ImageView imageMobDtp     = dialogView.findViewById(R.id.imageMobDtp);
                ImageView imageMobVesi    = dialogView.findViewById(R.id.imageMobVesi);
                ImageView imageMobRemont  = dialogView.findViewById(R.id.imageMobRemont);
                ImageView imageMobText    = dialogView.findViewById(R.id.imageMobText);

                // The preferences are reloaded from the mysettings file each time the dialog opens
                // and stored on the activity. One editor from them is shared by all eight row
                // listeners.
                activity.preferences = activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
                SharedPreferences.Editor preferencesEditor = activity.preferences.edit();

                // A row changes here only when its flag is off. A row whose flag is on keeps the
                // checked state and icon that the layout declares.
                if (!activity.showStacCameras) {
                    checkStacCamera.setChecked(false);
                    imageStacCamera.setBackgroundResource(R.drawable.stac_icon_gray);
                }
                if (!activity.showStacPosts) {
                    checkStacPost.setChecked(false);
                    imageStacPost.setBackgroundResource(R.drawable.post_icon_gray);
                }
                // The mob_dps row follows showMobDps and the mob_camera row follows showMobCameras.
                // These are the same flags their toggle listeners flip.
                if (!activity.showMobDps) {
                    checkMobDps.setChecked(false);
                    imageMobDps.setBackgroundResource(R.drawable.dps_icon_gray);
                }
                if (!activity.showMobCameras) {
                    checkMobCamera.setChecked(false);
                    imageMobCamera.setBackgroundResource(R.drawable.mobil_icon_gray);
                }
                if (!activity.showMobDtp) {
                    checkMobDtp.setChecked(false);
                    imageMobDtp.setBackgroundResource(R.drawable.dtp_icon_gray);
                }
                if (!activity.showMobVesi) {
                    checkMobVesi.setChecked(false);
                    imageMobVesi.setBackgroundResource(R.drawable.vesi_icon_gray);
                }
                if (!activity.showMobRemont) {
                    checkMobRemont.setChecked(false);
                    imageMobRemont.setBackgroundResource(R.drawable.remont_icon_gray);
                }
                if (!activity.showMobileText) {
                    checkMobText.setChecked(false);
                    imageMobText.setBackgroundResource(R.drawable.txt_icon_gray);
                }

                // Each row listener gets its own icon and checkbox plus the shared editor, so a
                // tap updates only that row's views.
                markerStacCameraContainer.setOnClickListener(
                        new StacMarkersToggleListener(activity, imageStacCamera, checkStacCamera, preferencesEditor));
                markerStacPostContainer.setOnClickListener(
                        new StacPostToggleListener(activity, imageStacPost, checkStacPost, preferencesEditor));
                markerMobDpsContainer.setOnClickListener(
                        new DpsToggleClickListener(activity, imageMobDps, checkMobDps, preferencesEditor));
                markerMobCameraContainer.setOnClickListener(
                        new MobCameraToggleClickListener(activity, imageMobCamera, checkMobCamera, preferencesEditor));
                markerMobDtpContainer.setOnClickListener(
                        new DtpToggleClickListener(activity, imageMobDtp, checkMobDtp, preferencesEditor));
                markerMobVesiContainer.setOnClickListener(
                        new MultiClickListener(activity, imageMobVesi, checkMobVesi, preferencesEditor));
                markerMobRemontContainer.setOnClickListener(
                        new RemontToggleClickListener(activity, imageMobRemont, checkMobRemont, preferencesEditor));
                markerMobTextContainer.setOnClickListener(
                        new MobTextToggleListener(activity, imageMobText, checkMobText, preferencesEditor));

                // The inflated view is set on the builder's params before create, which makes it
                // the dialog's content.
                filterDialogBuilder.P.mView = dialogView;
                Dialog filterDialog = filterDialogBuilder.create();
                // verticalMargin of -0.1 moves the window from its default position by a tenth of
                // the screen height. If there is no window, this shift is skipped and the dialog
                // is still shown.
                try {
                    if (filterDialog.getWindow() != null) {
                        filterDialog.getWindow().getAttributes().verticalMargin = -0.1F;
                    }
                } catch (NullPointerException ignored) {
                    // the dialog is shown without the margin change
                }
                filterDialog.show();

                // startWithTermsCheck runs as soon as show returns, not when the dialog closes.
                activity.startWithTermsCheck();
                break;
            default:
                Main_Activity mainActivity = this.activity;
                mainActivity.playClickSound();
                // Unlike MainOrCommentClickListener, this path leaves headingEnabled untouched and
                // calls selectTargetWithType.
                mainActivity.selectTargetWithType(mainActivity.firstTarget, "8");
                break;
        }
    }

    /**
     * Analytics event name logged each time mode 0 opens the dialog.
     */
    private static final String FILTER_BUTTON_EVENT = "press_filter_button";
}
