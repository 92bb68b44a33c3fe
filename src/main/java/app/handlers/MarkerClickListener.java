/*
 * View click handler chosen by kind. Kind 0 shows a dialog in Main_Activity with the marker's id
 * and its latitude and longitude. That dialog has one button, wired to MainDialogClickListener2
 * with kind 1. Any other kind plays Open_Image_Activity's click sound and closes that activity.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;

public final class MarkerClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MarkerClickListener(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Main_Activity m = (Main_Activity) target;
                m.playClickSound();
                AlertDialog.Builder infoBuilder = new AlertDialog.Builder(m);
                View infoView = View.inflate(m, R.layout.dialog_marker_info, null);
                TextView idText = (TextView) infoView.findViewById(R.id.markerInfoPosId);
                TextView locText = (TextView) infoView.findViewById(R.id.markerInfoLatLon);
                idText.setText("Id: " + m.markerId2);
                // Latitude and longitude are joined by one space, so 55.79 and 49.12 give "55.79
                // 49.12". markerPosition must be set, or this throws NullPointerException.
                locText.setText(m.markerPosition.latitude + " " + m.markerPosition.longitude);
                // Setting P.mView directly puts the inflated layout into the built dialog as its
                // custom view.
                infoBuilder.P.mView = infoView;
                infoBuilder.setPositiveButton(R.string.marker_del_speed_negative, new MainDialogClickListener2(m, 1));
                infoBuilder.create().show();
                break;
            default:
                Open_Image_Activity imgActivity = (Open_Image_Activity) target;
                int flag = Open_Image_Activity.INITIAL_FLAG;
                imgActivity.playClickSound();
                imgActivity.finish();
                break;
        }
    }
}
