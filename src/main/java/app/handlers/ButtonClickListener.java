/*
 * Dispatches a view click by kind to one of three actions. Kind 0 toggles Main_Activity's bottom
 * sheet between collapsed and expanded. Kind 1 logs an analytics event and moves the energy-saving
 * mode one step along a fixed cycle. It then applies that mode to the map, saves it under
 * "energysaveint" and calls startWithTermsCheck. Any other kind plays the click sound and finishes
 * Old_Pay_Activity.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Old_Pay_Activity;

public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickListener(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Main_Activity m1 = (Main_Activity) target;
                m1.playClickSound();
                BottomSheetBehavior bottomSheetBehavior = m1.bottomSheet;
                int state = bottomSheetBehavior.state;
                // 4 and 3 are BottomSheetBehavior's collapsed and expanded values. Dragging,
                // settling and hidden states match neither branch, so a click during those states
                // changes nothing.
                if (state == 4) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (state == 3) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case 1:
                Main_Activity m2 = (Main_Activity) target;
                m2.playClickSound();
                m2.analytics.logEvent("press_energy_button", m2.analyticsParams);
                // Cycles the energy-saving mode 3 -> 1 -> 2 -> 3 and stores it
                try {
                    // A mapType outside 1 to 3 matches no branch, so nothing is changed or saved,
                    // but startWithTermsCheck below still runs.
                    if (m2.mapType == 3) {
                        m2.mapType = 1;
                        m2.loadedMap.setMapType(1);
                        m2.enableEnergyModeOne();
                        SharedPreferences.Editor editor = m2.preferences.edit();
                        editor.putInt("energysaveint", 1);
                        editor.apply();
                    } else if (m2.mapType == 1) {
                        m2.mapType = 2;
                        // Modes 1 and 2 both call loadedMap.setMapType(1); switching to mode 3 does
                        // not.
                        m2.loadedMap.setMapType(1);
                        m2.enableEnergyModeTwo();
                        SharedPreferences.Editor editor2 = m2.preferences.edit();
                        editor2.putInt("energysaveint", 2);
                        editor2.apply();
                    } else if (m2.mapType == 2) {
                        m2.mapType = 3;
                        m2.enableEnergyModeThree();
                        SharedPreferences.Editor editor3 = m2.preferences.edit();
                        editor3.putInt("energysaveint", 3);
                        editor3.apply();
                    }
                } catch (NullPointerException e) {
                }
                // Runs whether or not the mode changed, including after a NullPointerException is
                // swallowed. In that case mapType may already hold the new mode while the saved
                // "energysaveint" does not.
                m2.startWithTermsCheck();
                break;
            default:
                Old_Pay_Activity old = (Old_Pay_Activity) target;
                int flag = Old_Pay_Activity.INITIAL_FLAG;
                old.playClickSound();
                old.finish();
                break;
        }
    }
}
