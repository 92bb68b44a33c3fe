package app.handlers;

import com.squareup.picasso.Callback;
import tat.example.ildar.seer.Comment_Activity;

public  class CommentBitmapCallback implements Callback {
    public final Comment_Activity activity;

    public CommentBitmapCallback(Comment_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        final var ref = this.activity;
        // When the photo cannot be loaded, the avatar is one built from authorId and authorName.
        // On success the loaded photo stays.
        ref.avatarView.setImageBitmap(ref.createAvatarBitmap(ref.authorId, ref.authorName));
    }

    @Override
    public void onSuccess() {
    }
}
