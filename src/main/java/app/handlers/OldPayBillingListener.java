package app.handlers;

import java.util.ArrayList;

import app.billing.BillingStateListener;
import app.billing.BillingStatus;
import app.billing.SkuQueryParams;
import tat.example.ildar.seer.Old_Pay_Activity;

public class OldPayBillingListener implements BillingStateListener {

    public final Old_Pay_Activity activity;

    @Override
    public void onSetupFinished(final BillingStatus billingResult) {
        // Only response code 0 goes on; any other code queries nothing and leaves the buttons
        // untouched.
        if (billingResult.responseCode == 0) {
            final Old_Pay_Activity billingActivity = activity;

            // Each call has its own NullPointerException catch, so a failure here still lets the
            // product query below run.
            try {
                // получаем подписки пользователя
                billingActivity.billingClient.c("subs", new PurchaseCallback(billingActivity));
            } catch (NullPointerException e) {

            }

            final Old_Pay_Activity skuActivity = activity;
            try {
                // These ids must match the ones checked in OldPaySkuDetailsListener, or the
                // matching button never appears.
                ArrayList<String> skuList = new ArrayList<>();

                skuList.add("subs_1_month_dps_1.5x");
                skuList.add("subs_1_year_dps");

                SkuQueryParams queryParams = new SkuQueryParams();

                queryParams.skuType = "subs";
                queryParams.skus = new ArrayList<>(skuList);

                skuActivity.billingClient.d(queryParams, new OldPaySkuDetailsListener(skuActivity));

            } catch (NullPointerException e) {

            }

        }
    }

    @Override
    public void onDisconnected() {

    }

    public OldPayBillingListener(Old_Pay_Activity activity) {
        this.activity = activity;
    }
}
