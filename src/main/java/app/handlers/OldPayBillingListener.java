/*
 * Reacts to a billing connection result. When its field a is 0, it queries the user's
 * subscriptions with a PurchaseUpdateListener. It then requests details for two subscription
 * products, which OldPaySkuDetailsListener receives.
 */
package app.handlers;

import java.util.ArrayList;

import tat.example.ildar.seer.Old_Pay_Activity;

public class OldPayBillingListener implements x1.c_2 {

    public final Old_Pay_Activity activity;

    @Override
    public void a(final x1.d_2 billingResult) {
        if (billingResult.a == 0) {
            final Old_Pay_Activity billingActivity = activity;

            // Each request has its own try, so a NullPointerException in the subscription query
            // does not stop the product-details request.
            try {
                // получаем подписки пользователя
                billingActivity.billingClient.c("subs", new PurchaseUpdateListener(billingActivity));
            } catch (NullPointerException e) {

            }

            final Old_Pay_Activity skuActivity = activity;
            try {
                ArrayList<String> skuList = new ArrayList<>();

                // These ids must match the ones OldPaySkuDetailsListener compares against. A
                // product added only here gets no button.
                skuList.add("subs_1_month_dps_1.5x");
                skuList.add("subs_1_year_dps");

                x1.g_2 queryParams = new x1.g_2();

                queryParams.a = "subs";
                // The query receives a copy of skuList, not the list itself.
                queryParams.b = new ArrayList<>(skuList);

                skuActivity.billingClient.d(queryParams, new OldPaySkuDetailsListener(skuActivity));

            } catch (NullPointerException e) {

            }

        }
    }

    @Override
    public void b() {

    }

    public OldPayBillingListener(Old_Pay_Activity activity) {
        this.activity = activity;
    }
}
