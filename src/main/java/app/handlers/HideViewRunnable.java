package app.handlers;

import tat.example.ildar.seer.Pay_Activity;

public final class HideViewRunnable implements Runnable {
  public final Pay_Activity activity;

  public HideViewRunnable(Pay_Activity activity) {
    this.activity  = activity;
  }

  @Override
  public final void run() {
    // 4 is View.INVISIBLE: the bar is hidden but keeps its layout space.
    activity.progressBar.setVisibility(4);
  }
}
