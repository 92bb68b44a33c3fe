/*
 * Updates the payment screen through the activity held by a SubscriptionPurchaseListener. It hides
 * views, puts the given text in benefitsTextView and makes the progress bar invisible. It touches
 * views, so it has to run on the UI thread.
 */
package app.handlers;

import android.view.View;

public final class PayTextUpdateTask implements Runnable {
    public final SubscriptionPurchaseListener callback;
    public final String text;
    public PayTextUpdateTask(final SubscriptionPurchaseListener callback, final String text) {
        this.callback = callback;
        this.text = text;
    }
    @Override
    public final void run() {
        callback.activity.hideViews();
        callback.activity.benefitsTextView.setText(text);
        callback.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
