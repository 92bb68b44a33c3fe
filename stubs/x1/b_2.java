// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (not the real library); the app's one overrides nothing.
package x1;

public interface b_2 {
}
