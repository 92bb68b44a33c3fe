// Stand-in for Play Billing's AcknowledgePurchaseParams (not the real library): a = purchase token.
package x1;

public class a_2 {
    public String a;
}
