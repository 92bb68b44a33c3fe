/*
 * Handles the purchase list for Main_Activity. A non-empty list posts a UI runnable and sets
 * isTracking and isMapReady. An unacknowledged first purchase is then acknowledged through
 * activity.billingClient. An empty list posts a different runnable and sets billingFailed.
 */
package app.handlers;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.List;

import org.json.JSONObject;

import tat.example.ildar.seer.Main_Activity;

// Обрабатывает найденную подписку и подтверждает покупку, если она ещё не подтверждена.
public class PurchaseAcknowledgeListener implements x1.e_2 {
    public final Main_Activity activity;

    public PurchaseAcknowledgeListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(x1.d_2 billingResult, List<Purchase> purchases) {
        // Only purchases.get(0) is examined; any further purchases are ignored.
        if (purchases.size() != 0) {
            Purchase purchase = purchases.get(0);
            activity.runOnUiThread(new androidx.emoji2.text.k_2(this, 1));
            activity.isTracking = true;
            activity.isMapReady = true;

            JSONObject json = purchase.c;
            // acknowledged defaults to true, so a purchase whose JSON lacks the key counts as
            // already acknowledged and is skipped.
            if (!json.optBoolean("acknowledged", true)) {
                // The token comes from the token key, falling back to purchaseToken. With neither
                // key, optString yields an empty string, which the isEmpty branch below catches.
                String str = json.optString("token", json.optString("purchaseToken"));
                boolean bool = str != null;
                if (!bool) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                x1.a_2 build = new x1.a_2();
                build.a = str;
                x1.b_2 acknowledgeListener = new x1.b_2() {
                };

                // Each of the next three branches ends without an acknowledgement call:
                // billingClient.b() false, an empty token (logged under BillingClient), or
                // billingClient.i false.
                com.android.billingclient.api.b_2 billingClient = (com.android.billingclient.api.b_2) activity.billingClient;
                if (!billingClient.b()) {
                    x1.d_2 billingResult2 = x1.m_2.k;
                } else if (TextUtils.isEmpty(build.a)) {
                    f4.i_2.f("BillingClient", "Please provide a valid purchase token.");
                    x1.d_2 billingResult2 = x1.m_2.h;
                } else if (!billingClient.i) {
                    x1.d_2 billingResult2 = x1.m_2.b;
                } else if (billingClient.i(new x1.s_2(billingClient, build,
                        acknowledgeListener, 0), 30000L,
                        new x1.r_2(acknowledgeListener, 0),
                        billingClient.f()) == null) {
                    // billingClient.g() runs only when the i call returns null.
                    billingClient.g();
                }
            }
        } else {
            activity.runOnUiThread(new androidx.appcompat.widget.g1_2(this, 2));
            activity.billingFailed = true;
        }
    }
}
