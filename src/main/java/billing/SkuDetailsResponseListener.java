/*
 * Details listener for Pay_Activity's subscription products.
 */
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import app.handlers.HideViewRunnable;
import app.handlers.MapInitRunnable;
import app.handlers.PriceUpdateRunnable;
import tat.example.ildar.seer.Pay_Activity;

// Pay_Activity's prices: the month price first (PriceUpdateRunnable reads the price it stores), then the year price,
// then the progress bar goes. A product without details is shown as "".
public class SkuDetailsResponseListener implements com.android.billingclient.api.SkuDetailsResponseListener {
    public final Pay_Activity activity;

    public SkuDetailsResponseListener(Pay_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetails(x1.d_2 billingResult, List<SkuDetails> skuDetailsList) {
        String monthPrice = "", yearPrice = "";
        // Only two product ids are read and all others are skipped; if an id appears twice, its
        // last price wins.
        for (SkuDetails details : skuDetailsList) {
            String id = details.b.optString("productId");
            if (id.equals("subs_1_month_dps_1.5x")) monthPrice = details.b.optString("price");
            else if (id.equals("subs_1_year_dps")) yearPrice = details.b.optString("price");
        }
        // runOnUiThread keeps the order they were posted in, so the month price goes first, the
        // year price second and the progress bar is removed last.
        activity.runOnUiThread(new MapInitRunnable(activity, monthPrice, 1));
        activity.runOnUiThread(new PriceUpdateRunnable(activity, yearPrice));
        activity.runOnUiThread(new HideViewRunnable(activity));
    }
}
