package app.handlers;

import app.callback.LoadCallback;
import tat.example.ildar.seer.Comment_Activity;

public  class CommentBitmapCallback implements LoadCallback {
    public final Comment_Activity activity;

    public CommentBitmapCallback(Comment_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        final var ref = this.activity;
        // On success the avatar is replaced with one built from authorId and authorName. On error
        // the current image stays.
        ref.avatarView.setImageBitmap(ref.createAvatarBitmap(ref.authorId, ref.authorName));
    }

    @Override
    public void onError() {
    }
}
