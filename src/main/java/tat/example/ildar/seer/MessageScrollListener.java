/*
 * Requests more messages as a Message_Activity list scrolls, and records the latest item count on
 * every scroll callback.
 */
package tat.example.ildar.seer;

import android.widget.AbsListView;

public class MessageScrollListener implements AbsListView.OnScrollListener {
    public final Message_Activity activity;

    public MessageScrollListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.totalItems = totalItemCount;
        // Fires only when there are at least 30 items, the first visible index is above 11,
        // isLoading is false and remainingMessages is nonzero. loadDirection is set to 2 before
        // the task starts.
        if (totalItemCount > 29 && firstVisibleItem > 11 && !activity.isLoading && activity.remainingMessages != 0) {
            activity.loadDirection = 2;
            Message_Activity.LoadMessagesTask loadMessagesTask = new Message_Activity.LoadMessagesTask(activity);
            loadMessagesTask.execute();
        }
    }
}
