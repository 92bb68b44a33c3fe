/*
 * Turns the first purchase in the list into a summary for Pay_Activity: resource texts, the
 * purchase time and a variant label picked from the skus. It then sets the activity result to
 * RESULT_OK with payStat 1 and posts the summary through PayTextUpdateTask on the UI thread. An
 * empty list changes nothing.
 */
package app.handlers;

import android.app.Activity;
import android.text.format.DateFormat;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import tat.example.ildar.seer.Pay_Activity;
import tat.example.ildar.seer.R;
import util.TextUtil;

// Показывает данные оформленной подписки и возвращает результат payStat = 1.
public class SubscriptionPurchaseListener implements x1.e_2 {
    public final Pay_Activity activity;

    public SubscriptionPurchaseListener(Pay_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(x1.d_2 billingResult, List<Purchase> purchases) {
        if (purchases.size() != 0) {
            Purchase purchase = purchases.get(0);
            // purchaseTime is read with optLong, so a missing key gives 0. kk prints the hour as 1
            // to 24 in android.text.format.DateFormat.
            String date = String.valueOf(DateFormat.format(
                    "yyyy-MM-dd kk:mm:ss",
                    purchase.c.optLong("purchaseTime")));
            StringBuilder text = new StringBuilder()
                    .append(activity.getResources().getString(R.string.pay_yes_subscribe)).append(" \n").append(date)
                    .append(" \n").append(activity.getResources().getString(R.string.pay_yes_variant)).append(" \n");
            ArrayList<String> skus = purchase.a();

            String variant;
            // The first matching id in this order wins. Both one-month ids share the
            // pay_button_1month label, and no match leaves variant empty.
            if (skus.contains("subs_1_month_dps_new")) {
                variant = activity.getResources().getString(R.string.pay_button_1month);
            } else if (skus.contains("subs_1_month_dps_1.5x")) {
                variant = activity.getResources().getString(R.string.pay_button_1month);
            } else if (skus.contains("subs_3_month_dps_new")) {
                variant = activity.getResources().getString(R.string.pay_button_3month);
            } else if (skus.contains("subs_6_month_dps")) {
                variant = activity.getResources().getString(R.string.pay_button_6month);
            } else if (skus.contains("subs_1_year_dps")) {
                variant = activity.getResources().getString(R.string.pay_button_1year);
            } else {
                variant = "";
            }
            String message = TextUtil.joinParts(text, variant, " \n");

            // payStat is put on resultIntent before setResult hands that intent back as the
            // result.
            activity.resultIntent.putExtra("payStat", 1);
            activity.setResult(Activity.RESULT_OK, activity.resultIntent);
            // The finished message goes to PayTextUpdateTask, which runs on the UI thread.
            activity.runOnUiThread(new PayTextUpdateTask(this, message));
        }
    }
}
