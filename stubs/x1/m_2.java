// Stand-in for Play Billing's BillingResult constants (not the real library).
package x1;

public final class m_2 {
    public static final d_2 k = new d_2(-1);  // service disconnected
    public static final d_2 h = new d_2(5);   // developer error
    public static final d_2 b = new d_2(-2);  // feature not supported
}
