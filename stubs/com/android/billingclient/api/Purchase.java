// Stand-in for Play Billing's Purchase (not the real library): the purchase JSON (parsed as c), its signature and products.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public final String originalJson;
    public final String signature;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.c = new JSONObject(originalJson);
    }

    // getSkus
    public ArrayList<String> a() {
        // Only productId is read, unlike Play Billing, which also reads productIds.
        ArrayList<String> skus = new ArrayList<>();
        skus.add(c.optString("productId"));
        return skus;
    }
}
