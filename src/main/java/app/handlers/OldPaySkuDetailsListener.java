/*
 * Receives subscription product details and shows the matching pay buttons. Each product's price
 * is stored on the activity and appended to its button label.
 */
package app.handlers;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import tat.example.ildar.seer.Old_Pay_Activity;
import tat.example.ildar.seer.R;

public final class OldPaySkuDetailsListener implements SkuDetailsResponseListener {

    public final Old_Pay_Activity activity;

    @Override
    public final void onSkuDetails(x1.d_2 billingResult, List skuDetailsList) {
        Old_Pay_Activity act = this.activity;
        try {
            // The raw list is cast to SkuDetails as it is iterated. A null list or a null field
            // throws an NPE that ends the loop, and buttons set before it stay shown.
            for (SkuDetails details : (List<SkuDetails>) skuDetailsList) {
                String id = details.b.optString("productId");
                String price = details.b.optString("price");
                // Only these two ids are shown; other products are skipped. For example, a price
                // "99" gives the label text followed by " (99)".
                if (id.equals("subs_1_month_dps_1.5x")) {
                    act.monthPrice = price;
                    String monthText = act.getResources().getString(R.string.pay_button_1month_new) + " (" + act.monthPrice + ")";
                    act.monthButton.setVisibility(View.VISIBLE);
                    act.monthButton.setText(monthText);
                } else if (id.equals("subs_1_year_dps")) {
                    // The yearly price is stored in lastProductId, and the year button text is
                    // built from it.
                    act.lastProductId = price;
                    String yearText = act.getResources().getString(R.string.pay_button_1year_new) + " (" + act.lastProductId + ")";
                    act.yearButton.setVisibility(View.VISIBLE);
                    act.yearButton.setText(yearText);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    public OldPaySkuDetailsListener(Old_Pay_Activity activity) {
        this.activity = activity;
    }
}
