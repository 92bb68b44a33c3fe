/*
 * The UI step of the purchase flow. Once PurchaseUpdateListener has built a status string, this
 * hides Old_Pay_Activity's month and year buttons and shows the string in statusText. Because it
 * changes views, PurchaseUpdateListener posts it through runOnUiThread.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Old_Pay_Activity;

public final class PurchaseStatusRunnable implements Runnable {
    public final PurchaseUpdateListener listener;
    public final String text;

    public PurchaseStatusRunnable(PurchaseUpdateListener purchaseUpdateListener, String text) {
        this.listener = purchaseUpdateListener;
        this.text = text;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        PurchaseUpdateListener purchaseUpdateListener = this.listener;
        String text = this.text;
        Old_Pay_Activity activity = purchaseUpdateListener.activity;
        activity.monthButton.setVisibility(View.GONE);
        activity.yearButton.setVisibility(View.GONE);
        purchaseUpdateListener.activity.statusText.setText(text);
    }
}
