/*
 * Picasso callback for the comment screen's message image: success leaves the view as it is, an
 * error hides it so no empty frame remains.
 */
package callbacks;

import android.view.View;

import com.squareup.picasso.Callback;

import tat.example.ildar.seer.Comment_Activity;

// The message image in the comment screen's header: hidden again when it cannot be loaded
public final class MessageImageCallback implements Callback {
    public final Comment_Activity activity;

    public MessageImageCallback(Comment_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        activity.messageImageView.setVisibility(View.GONE);
    }
}
