// Stand-in for Play Billing's SkuDetailsResponseListener (not the real library): receives the product details asked for.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetails(x1.d_2 result, List<SkuDetails> skuDetails);
}
