/*
 * Handles a view click for one of two activities, picked by the kind passed at construction. Kind
 * 0 treats the target as Main_Activity: it turns heading on, plays the click sound and selects
 * secondOption. Any other kind treats it as Tech_Activity: it plays the click sound, then builds
 * and shows a support dialog with a text field. That dialog's OK and Cancel buttons go to
 * DialogOptionClickListener2 and DialogCancelListener, each with kind 1.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.Tech_Activity;

public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public ActivityClickListener(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Main_Activity m = (Main_Activity) target;
                // Set before playClickSound and selectOption, so it is already true while they run.
                m.headingEnabled = true;
                m.playClickSound();
                m.selectOption(m.secondOption);
                break;
            default:
                Tech_Activity tech = (Tech_Activity) target;
                int defaultFlag = Tech_Activity.DEFAULT_FLAG;
                tech.playClickSound();
                AlertDialog.Builder supportBuilder = new AlertDialog.Builder(tech);
                View supportView = View.inflate(tech, R.layout.dialog_tech_support, null);
                // A new dialog view is inflated on every click, so this field on the activity is
                // replaced each time.
                tech.inputText = (EditText) supportView.findViewById(R.id.edittexpodderzhka);
                supportBuilder.P.mView = supportView;
                supportBuilder.setTitle(R.string.send_support_title);
                supportBuilder.setMessage(R.string.send_support_message);
                supportBuilder.setPositiveButton(R.string.ok_button_text, new DialogOptionClickListener2(tech, 1));
                supportBuilder.setNegativeButton(R.string.cancel_button_text, new DialogCancelListener(tech, 1));
                supportBuilder.create().show();
                break;
        }
    }
}
