/*
 * Runnable that makes the adsmain banner container in the listener's activity visible when it
 * runs. It changes a view, so it must run on the UI thread, as runOnUiThread does.
 */
package androidx.appcompat.widget;

import android.view.View;

import app.handlers.PurchaseAcknowledgeListener;
import tat.example.ildar.seer.R;

// PurchaseAcknowledgeListener found no purchase, so the banner area shows.
public final class g1_2 implements Runnable {
    public final PurchaseAcknowledgeListener listener;
    public final int id;

    public g1_2(PurchaseAcknowledgeListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void run() {
        listener.activity.findViewById(R.id.adsmain).setVisibility(View.VISIBLE);
    }
}
