/*
 * Value holder for a confirmed purchase: its product id and its purchase time in milliseconds.
 */
package purchases;

// A purchase that passed the licence check, as Old_Pay_Activity shows it.
public class PurchaseRecord {
    public final String productId;
    public final long purchaseTime;

    public PurchaseRecord(String productId, long purchaseTime) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }
}
