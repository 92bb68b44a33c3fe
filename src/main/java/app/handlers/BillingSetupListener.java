/*
 * Implements x1.c_2 for the payment screen. Callback a acts only when the field a of the x1.d_2 it
 * receives is 0. It then calls billingClient.c with "subs" and a SubscriptionPurchaseListener.
 * Next it passes billingClient.d a x1.g_2 holding "subs" and two subscription product ids, along
 * with a SkuDetailsResponseListener. Callback b does nothing.
 */
package app.handlers;

import java.util.ArrayList;

import billing.SkuDetailsResponseListener;
import tat.example.ildar.seer.Pay_Activity;

//Current State
public class BillingSetupListener implements x1.c_2 {
    public final Pay_Activity activity;
    public BillingSetupListener(final Pay_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void a(final x1.d_2 billingResult) {
        if (billingResult.a == 0) {
            // Each billing call has its own try, so a NullPointerException from the first does not
            // skip the second.
            try {
                activity.billingClient.c("subs", new SubscriptionPurchaseListener(activity));
            } catch (NullPointerException e) { }
            ArrayList<String> skuList1 = new ArrayList<>();
            // These are the same product ids that ActivityActionClickListener launches for its
            // monthly and yearly purchases.
            skuList1.add("subs_1_month_dps_1.5x");
            skuList1.add("subs_1_year_dps");
            final ArrayList<String> skuList = new ArrayList<>(skuList1);
            try {
                final x1.g_2 skuDetailsParamsSubs = new x1.g_2();
                skuDetailsParamsSubs.a = "subs";
                skuDetailsParamsSubs.b = skuList;
                activity.billingClient.d((skuDetailsParamsSubs), new SkuDetailsResponseListener(activity));
            } catch (NullPointerException e) { }
        }
    }
    @Override
    public void b() {

    }
}
