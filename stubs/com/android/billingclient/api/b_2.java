// Stand-in for Play Billing's client implementation (not the real library): answers unpaid. It connects with OK, finds only
// purchases and prices a test added, and a purchase flow never completes. Callbacks arrive on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class b_2 extends a_2 {
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<SkuDetails> skuDetails = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean ready;
    public boolean i;           // acknowledging is supported (set once connected)
    public String launchedSku;  // the product of the last purchase flow started (it never completes)

    /**
     * Ignores its arguments, so the listener is never told of purchases, unlike Play Billing.
     */
    public b_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
    }

    @Override public void a() { ready = false; }
    @Override public boolean b() { return ready; }

    @Override
    public void c(String skuType, x1.e_2 l) {
        List<Purchase> list = new ArrayList<>(purchases);
        handler.post(() -> l.a(new x1.d_2(0), list));
    }

    @Override
    public void d(x1.g_2 params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (SkuDetails s : skuDetails) if (params.b.contains(s.b.optString("productId"))) list.add(s);
        handler.post(() -> l.onSkuDetails(new x1.d_2(0), list));
    }

    public void e(x1.c_2 l) { // startConnection
        // Connects at once with no service binding, unlike Play Billing.
        ready = i = true;
        handler.post(() -> l.a(new x1.d_2(0)));
    }

    @Override
    public x1.d_2 launchBillingFlow(Activity activity, String sku) {
        // Shows no purchase screen and only records the product, where Play Billing opens its
        // flow.
        launchedSku = sku;
        return new x1.d_2(0);
    }

    // executeAsync: runs the call at once
    public Future<?> i(Callable<?> call, long timeoutMs, Runnable onTimeout, Handler h) {
        FutureTask<?> task = new FutureTask<>(call);
        task.run();
        return task;
    }

    public Handler f() { return handler; }

    public x1.d_2 g() { return x1.m_2.k; }

    public void acknowledge(String token) throws JSONException {
        for (Purchase p : purchases)
            if (token.equals(p.c.optString("purchaseToken"))) p.c.put("acknowledged", true);
    }

    /** For tests only: a bought subscription (unacknowledged, unsigned) that later purchase queries return. */
    public static Purchase addPurchaseForTest(String sku) {
        try {
            Purchase p = new Purchase(new JSONObject().put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", "test-" + sku).put("acknowledged", false).toString(), "");
            purchases.add(p);
            return p;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For tests only: a product price that later SKU-detail queries return. */
    public static void addSkuDetailsForTest(String sku, String price) {
        try {
            skuDetails.add(new SkuDetails(new JSONObject().put("productId", sku).put("price", price).toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For tests only: forget the purchases and prices added. */
    public static void clearForTest() {
        purchases.clear();
        skuDetails.clear();
    }
}
