// Stand-in for Play Billing's acknowledge call (not the real library): marks the purchase with the params' token acknowledged.
package x1;

import java.util.concurrent.Callable;

public final class s_2 implements Callable<Object> {
    public final com.android.billingclient.api.b_2 client;
    public final a_2 params;

    /**
     * The listener is never called here, unlike Play Billing, which reports the acknowledge result
     * to it.
     */
    public s_2(com.android.billingclient.api.b_2 client, a_2 params, b_2 listener, int id) {
        this.client = client;
        this.params = params;
    }

    @Override
    public Object call() throws Exception {
        client.acknowledge(params.a);
        return null;
    }
}
