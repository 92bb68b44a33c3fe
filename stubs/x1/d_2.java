// Stand-in for Play Billing's BillingResult (not the real library): a is the response code (0 = OK).
package x1;

public class d_2 {
    public int a;

    public d_2(int responseCode) { a = responseCode; }
}
