// Stand-in for Play Billing's BillingClientStateListener (not the real library): a = setup finished, b = disconnected.
package x1;

public interface c_2 {
    void a(d_2 result);
    void b();
}
