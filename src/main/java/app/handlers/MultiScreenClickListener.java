/*
 * Click handler for three screens. index 0 clears City_Activity's search. index 1 shares the
 * selected marker from Main_Activity by copying its data into string fields and choosing a share
 * text before starting ShareMarkerTask. Any other index opens commenting in Message_Activity. That
 * path asks for a nickname first, then for terms acceptance.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.City_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public final class MultiScreenClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    @Override
    public final void onClick(View view) {
        switch (index) {
            default:
                Message_Activity messageActivity = (Message_Activity) target;
                // An empty myName opens an alert asking for a nickname, and its OK button uses
                // DialogChoiceListener2 with argument 1. Neither comment dialog nor terms dialog
                // opens then.
                if (messageActivity.myName.equals("")) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(messageActivity);
                    builder.setTitle(R.string.standart_alert_title);
                    String message = messageActivity.getResources().getString(R.string.alert_request_nickname_text);
                    builder.P.mMessage = message;
                    builder.setPositiveButton(R.string.ok_button_text, new DialogChoiceListener2(messageActivity, 1));
                    builder.create().show();
                } else if (messageActivity.hasAcceptedTerms()) {
                    messageActivity.showCommentDialog();
                } else {
                    messageActivity.showTermsDialog();
                }
                break;
            case 1:
                Main_Activity act = (Main_Activity) target;
                act.analytics.logEvent("share_marker", act.analyticsParams);
                act.playClickSound();
                act.progressBar.setVisibility(View.VISIBLE);
                // These string copies and shareText are filled in before ShareMarkerTask is
                // created.
                act.markerId = String.valueOf(act.markerId2);
                act.markerType = String.valueOf(act.markerType2);
                act.posLatitude = String.valueOf(act.markerPosition.latitude);
                act.posLongitude = String.valueOf(act.markerPosition.longitude);
                int type = act.markerType2;
                // Mapping by markerType2: 9 gives the police station text, and any other value
                // below 30 gives the stationary radar text. 30 gives the mobile radar text, and 40
                // or 45 give the police patrol text. 50, 60, 70 and 80 have their own texts. Any
                // other value, for example 35 or 90, matches no branch and leaves shareText as it
                // was.
                if (type == 9) {
                    act.shareText = act.getResources().getString(R.string.share_police_stacion);
                } else if (type < 30) {
                    act.shareText = act.getResources().getString(R.string.share_stac_radar);
                } else if (type == 30) {
                    act.shareText = act.getResources().getString(R.string.share_mobil_radar);
                } else if (type != 40 && type != 45) {
                    if (type == 50) {
                        act.shareText = act.getResources().getString(R.string.share_road_accident);
                    } else if (type == 60) {
                        act.shareText = act.getResources().getString(R.string.share_height_control);
                    } else if (type == 70) {
                        act.shareText = act.getResources().getString(R.string.share_road_repair);
                    } else if (type == 80) {
                        act.shareText = act.getResources().getString(R.string.share_txt_marker);
                    }
                } else {
                    act.shareText = act.getResources().getString(R.string.share_police_patrol);
                }
                new Main_Activity.ShareMarkerTask(act).execute();
                break;
            case 0:
                City_Activity act2 = (City_Activity) target;
                act2.playClick();
                // Clearing happens only when the field had text, so clicking on an empty search
                // does nothing after the sound.
                if (act2.textLength > 0) {
                    act2.searchInput.setText("");
                    act2.searchText = "";
                    // distUp returns to "0" so the reload starts from the beginning of the search;
                    // the reload itself comes from the TextWatcher on the emptied input.
                    act2.distUp = "0";
                }
        }
    }

    public MultiScreenClickListener(androidx.fragment.app.FragmentActivity target, int index) {
        this.index = index;
        this.target = target;
    }
}
