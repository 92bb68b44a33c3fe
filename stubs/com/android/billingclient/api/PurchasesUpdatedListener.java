// Stand-in for Play Billing's PurchasesUpdatedListener (not the real library): told when a purchase flow ends.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(x1.d_2 result, List<Purchase> purchases);
}
