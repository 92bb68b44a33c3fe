// Stand-in for Play Billing's acknowledge time-out step (not the real library): the listener has nothing to be told.
package x1;

public final class r_2 implements Runnable {
    public r_2(b_2 listener, int id) {
    }

    /**
     * Does nothing here, while Play Billing calls the listener with a time-out result.
     */
    @Override
    public void run() {
    }
}
