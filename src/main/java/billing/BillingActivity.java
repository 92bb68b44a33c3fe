/*
 * Abstract subscription screen base: subclasses supply the product ids, the licence key and what
 * to do with a confirmed purchase. A purchase list goes through confirmPurchases, which checks
 * each signature and passes the valid ones on as PurchaseRecord. billingClient must be set before
 * launchPurchase is called.
 */
package billing;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import purchases.PurchaseRecord;

// Base of Old_Pay_Activity: holds the billing client, launches a purchase, and confirms only the purchases whose signature
// verifies with the screen's licence key.
public abstract class BillingActivity extends AppCompatActivity {
    public com.android.billingclient.api.a_2 billingClient;

    public abstract String getMonthProductId();
    public abstract String getYearProductId();
    public abstract String getYearAverageProductId();
    public abstract String getMonthAverageProductId();
    public abstract String getMonth15xProductId();
    public abstract String getThreeMonthProductId();
    public abstract String getSixMonthProductId();
    public abstract String getLicenseKey();

    public abstract void onPurchaseConfirmed(PurchaseRecord purchase);

    public void launchPurchase(String productId) {
        billingClient.launchBillingFlow(this, productId);
    }

    public void confirmPurchases(List<Purchase> purchases) {
        // A null list is ignored, and a purchase whose signature fails is skipped without notice.
        if (purchases == null) return;
        // Only the first product id of each purchase is kept, and a missing purchaseTime gives 0.
        for (Purchase p : purchases)
            if (isSignatureValid(p))
                onPurchaseConfirmed(new PurchaseRecord(p.a().get(0), p.c.optLong("purchaseTime")));
    }

    // SHA1withRSA over the purchase JSON with the licence key; anything that fails counts as invalid
    public boolean isSignatureValid(Purchase p) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            // The licence key is the Base64 of an X.509 RSA public key; bad Base64, a wrong key or
            // a signature that does not match all end in false.
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(getLicenseKey(), Base64.DEFAULT))));
            s.update(p.originalJson.getBytes());
            return s.verify(Base64.decode(p.signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
