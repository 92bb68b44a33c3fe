// Stand-in for Play Billing's BillingClient (not the real library): the client calls the app makes, under the names it calls.
package com.android.billingclient.api;

import android.app.Activity;

public abstract class a_2 {
    public abstract void a();                                       // endConnection
    public abstract boolean b();                                    // isReady
    public abstract void c(String skuType, x1.e_2 listener);        // queryPurchasesAsync
    public abstract void d(x1.g_2 params, SkuDetailsResponseListener listener); // querySkuDetailsAsync
    /**
     * Takes a bare product id, unlike Play Billing's BillingFlowParams argument.
     */
    public abstract x1.d_2 launchBillingFlow(Activity activity, String sku);
}
