/*
 * Runnable that removes the adsmain banner container from the listener's activity layout. GONE,
 * unlike INVISIBLE, also frees the space the banner took, and the change must run on the UI
 * thread.
 */
package androidx.emoji2.text;

import android.view.View;

import app.handlers.PurchaseAcknowledgeListener;
import tat.example.ildar.seer.R;

// PurchaseAcknowledgeListener found a subscription, so the banner area goes.
public final class k_2 implements Runnable {
    public final PurchaseAcknowledgeListener listener;
    public final int id;

    public k_2(PurchaseAcknowledgeListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void run() {
        listener.activity.findViewById(R.id.adsmain).setVisibility(View.GONE);
    }
}
