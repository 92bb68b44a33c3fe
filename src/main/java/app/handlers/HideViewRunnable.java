package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Pay_Activity;

public final class HideViewRunnable implements Runnable {
  public final Pay_Activity activity;

  public HideViewRunnable(Pay_Activity activity) {
    this.activity  = activity;
  }

  @Override
  public final void run() {
    // The bar is hidden but keeps its layout space.
    activity.progressBar.setVisibility(View.INVISIBLE);
  }
}
