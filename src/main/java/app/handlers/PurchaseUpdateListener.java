/*
 * A billing callback for Old_Pay_Activity that implements x1.e_2. When the list holds at least one
 * purchase, it builds a multi-line status from the first purchase's time and product. It then
 * marks the activity's result as paid and posts PurchaseStatusRunnable to display the status. An
 * empty list leaves both the screen and the result unchanged.
 */
package app.handlers;

import android.text.format.DateFormat;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.Old_Pay_Activity;
import tat.example.ildar.seer.R;
import util.TextUtil;

public class PurchaseUpdateListener implements x1.e_2 {
    public final Old_Pay_Activity activity;

    public PurchaseUpdateListener(Old_Pay_Activity activity) {
        this.activity = activity;
    }

    @Override // x1.e_2
    public void a(x1.d_2 billingResult, List<Purchase> list) {
        String format;
        // Only list.get(0) is read, so later entries in the same callback are ignored. The
        // billingResult argument is not consulted.
        if (list.size() != 0) {
            Purchase purchase = list.get(0);
            format = String.valueOf(DateFormat.format("yyyy-MM-dd kk:mm:ss", purchase.c.optLong("purchaseTime")));
            StringBuilder sb = new StringBuilder();
            sb.append(this.activity.getResources().getString(R.string.pay_yes_subscribe));
            sb.append(" \n");
            sb.append(format);
            sb.append(" \n");
            sb.append(this.activity.getResources().getString(R.string.pay_yes_variant));
            sb.append(" \n");
            Old_Pay_Activity activity = this.activity;
            ArrayList<String> skus = purchase.a();
            int i = Old_Pay_Activity.INITIAL_FLAG;
            Objects.requireNonNull(activity);
            String variant = "";
            // Product ids map to button labels, and both one-month ids share the 1-month label. An
            // id that matches none of the five leaves variant as the empty string.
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
            }
            String status = TextUtil.joinParts(sb, variant, " \n");
            this.activity.resultIntent.putExtra("payStat", 1);
            Old_Pay_Activity activity2 = this.activity;
            // -1 is Activity.RESULT_OK. Together with payStat 1 in resultIntent, it is what the
            // calling activity receives when this screen finishes.
            activity2.setResult(-1, activity2.resultIntent);
            this.activity.runOnUiThread(new PurchaseStatusRunnable(this, status));
        }
    }
}
