// Stand-in for Play Billing's PurchasesResponseListener (not the real library): receives the purchases found.
package x1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface e_2 {
    void a(d_2 result, List<Purchase> purchases);
}
