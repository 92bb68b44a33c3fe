/*
 * Handles a click in one of three ways, chosen by the mode fixed at construction. Mode 0 treats
 * the held activity as Comment_Activity and opens Open_Image_Activity on a large image address.
 * Mode 1 treats it as Main_Activity and shows its pending notice. Any other mode treats it as
 * Pay_Activity and starts a subscription purchase. The mode must match the type of the activity
 * passed in, or the cast fails with ClassCastException when the view is clicked.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.Pay_Activity;

public final class ActivityActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Stored as Object, so each branch casts it to the type its mode expects; nothing is checked
     * at construction.
     */
    public final Object activity;
    public ActivityActionClickListener(final androidx.fragment.app.FragmentActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0 -> {
                ((Comment_Activity)activity).playClickSound();
                Intent open = new Intent(((Comment_Activity)activity), Open_Image_Activity.class);
                // The extra is baseUrl, then "images/message/large/", then messageId and ".jpg"; a
                // messageId of 42 gives baseUrl followed by images/message/large/42.jpg.
                open.putExtra("image_url", ((Comment_Activity)activity).baseUrl + "images/message/large/" + ((Comment_Activity)activity).messageId + ".jpg");
                ((Comment_Activity)activity).startActivity(open);
            }
            // headingEnabled is set before the sound and the notice, so it is already true when
            // showNotice runs.
            case 1 -> {
                ((Main_Activity)activity).headingEnabled = true;
                ((Main_Activity)activity).playClickSound();
                ((Main_Activity)activity).showNotice(((Main_Activity)activity).pendingNotice);
            }
            default -> {
                // Only a defaultMonths of exactly 12 picks the yearly product; every other value,
                // such as 1 or 0, takes the monthly branch.
                if (((Pay_Activity)activity).defaultMonths == 12) {
                    ((Pay_Activity)activity).playClickSound();
                    ((Pay_Activity)activity).analytics.logEvent("press_button_pay_1year", ((Pay_Activity)activity).analyticsParams);
                    ((Pay_Activity)activity).launchPurchase("subs_1_year_dps");
                }
                else {
                    ((Pay_Activity)activity).playClickSound();
                    ((Pay_Activity)activity).analytics.logEvent("press_button_pay_1month", ((Pay_Activity)activity).analyticsParams);
                    ((Pay_Activity)activity).launchPurchase("subs_1_month_dps_1.5x");
                }
            }
        }
    }
}
