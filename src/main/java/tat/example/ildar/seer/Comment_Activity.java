/*
 * Shows one message with its comments and lets the user comment, like, share, report or delete.
 * onCreate reads the server choice and message id from the intent and inflates a list header for
 * the message. It then starts LoadMessageTask, which fills the header through bindHeader, and
 * LoadCommentsTask, which feeds rows through addComment into commentList for CommentAdapter. Every
 * network action is an AsyncTask that holds the activity weakly, posts a form carrying the device
 * code to baseUrl and leaves the raw reply in the shared responseBody field. Most actions take
 * their target id from an activity field (likeTargetId, repostTargetId, reportTargetId,
 * commentId), which must be set before the task runs, while loadLikedComments and
 * loadLikedMessages copy liked ids from preferences into int arrays that decide the like icon's
 * colour.
 */
package tat.example.ildar.seer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import callbacks.MessageImageCallback;
import app.handlers.ActivityActionClickListener;
import app.handlers.ActivityFinishClickListener;
import app.handlers.ActivityStartRunnable;
import app.handlers.CommentActionListener;
import app.handlers.CommentActionListener2;
import app.handlers.CommentBitmapCallback;
import app.handlers.CommentCancelListener;
import app.handlers.CommentCancelListener2;
import app.handlers.CommentDeleteListener;
import app.handlers.CommentLikeClickListener;
import app.handlers.CommentLikeClickListener2;
import app.handlers.CommentLoadRunnable;
import app.handlers.CommentOrMainClickListener;
import app.handlers.CommentOrTermsClickListener;
import app.handlers.CommentSubmitListener;
import app.handlers.CommentTermsClickListener;
import app.handlers.CommentVoteOrPayTabClickListener;
import app.handlers.CommentVoteOrTermsListener;
import app.handlers.EmptyCommentDialogListener;
import app.handlers.MainOrCommentClickListener;
import app.handlers.NicknameCheckClickListener;
import app.handlers.RequestHelper;
import app.handlers.SoundLoadCompleteListener;
import app.handlers.TermsLinkClickListener;
import app.handlers.VoteOrMainClickListener;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every field is public and most helpers are static methods that take the activity, so the nested
 * tasks, the adapter and the listener classes all read and change the same instance state.
 */
public class Comment_Activity extends AppCompatActivity {

    public ListView listView;
    /**
     * Built in onCreate as a CommentAdapter over commentList itself, so inserting into the list
     * changes what the adapter shows once the list view is refreshed.
     */
    public ArrayAdapter<CommentItem> adapter;
    /**
     * Never reassigned, only cleared and inserted into; rows appear in list order below the header
     * row.
     */
    public final List<CommentItem> commentList = new ArrayList<>();
    /**
     * Comment id of the first item of the latest comments reply, sent as end_comment_id on the
     * next comments request; it stays 0 until the first page arrives.
     */
    public int endCommentId;
    /**
     * Copied from the rm field of every comment in a reply, so the last item's value wins; the
     * scroll listener fetches more only while it is nonzero.
     */
    public int remainingComments;
    /**
     * Set when a message or comments request starts; only LoadCommentsTask clears it, after a
     * reply it could parse, and while it is set the scroll listener starts no new page.
     */
    public boolean isLoading;

    public TextView authorView;
    public Button addCommentButton;
    public Button menuButton;
    public Button backButton;
    public ImageView likeButton;
    public ImageView repostButton;
    public ImageView messageImageView;
    public TextView timeView;
    public TextView messageView;
    public ImageView avatarView;
    public TextView likeCountView;
    public TextView repostCountView;

    /**
     * Message time in server seconds (dt); bindHeader shifts it onto the device clock using
     * messageServerTime.
     */
    public long messageTime;
    /**
     * The server's own current time in seconds (ns) at the moment of the reply, paired with
     * messageTime so that a device clock set differently from the server does not change the shown
     * age.
     */
    public long messageServerTime;
    public String messageText;
    public int likeCount;
    public int repostCount;
    public String authorName;
    public String authorId;

    public String shareHeader;

    public String messageId;
    /**
     * Filled by loadLikedMessages from preferences; stays null when that key was never stored, in
     * which case isMessageLiked answers false.
     */
    public int[] likedMessageIds;
    /**
     * Comment ids, filled by loadLikedComments and checked by isCommentLiked for each row.
     */
    public int[] likedCommentIds;
    /**
     * The is field of the message; nonzero makes bindHeader reveal messageImageView and load the
     * picture into it.
     */
    public int hasImage;

    public ProgressBar progressBar;

    public String myName;
    /**
     * Sent as up_or_down. 0 loads the first page and makes addComment insert at the top; the
     * scroll listener sets 1 for further pages, which addComment inserts near the end while
     * keeping the scroll position; reloadComments sets it back to 0.
     */
    public int loadDirection = 0;
    /**
     * Last totalItemCount seen by the scroll listener, header row included, so at that moment it
     * is one more than commentList's size.
     */
    public int totalItems;
    /**
     * Adapter position of the first visible row plus one, taken before a further page is inserted
     * and restored with setSelection after its last row.
     */
    public int anchorPosition;

    public SoundPool soundPool;
    public int clickSoundId;
    public boolean soundEnabled;
    /**
     * The mysettings preferences, opened at the start of onCreate; they hold the liked id sets and
     * the terms flag.
     */
    public SharedPreferences prefs;

    public EditText commentEditText;
    /**
     * Comment text posted by CreateCommentTask; LoadCommentsTask empties it after each reply it
     * parses.
     */
    public String commentDraft;

    /**
     * Message id read by LikeMessageTask and UnlikeMessageTask when they run; toggleMessageLike
     * sets it first.
     */
    public String likeTargetId;
    /**
     * Message id put into the share link and sent by RepostMessageTask.
     */
    public String repostTargetId;
    /**
     * Id used by the report and delete tasks for both messages and comments; the menus set it, and
     * a successful report or delete resets it to empty.
     */
    public String reportTargetId;

    /**
     * Written by every task's doInBackground and returned from it; AsyncTask.execute runs these
     * bodies one at a time on its serial executor, and each onPostExecute works on the returned
     * value rather than on this field.
     */
    public String responseBody;
    /**
     * Intent extra, 1 when absent; picks baseUrl in onCreate and is handed to the profile screens.
     * Any value other than 1 to 3 leaves baseUrl null.
     */
    public int server;
    public String baseUrl;

    public String vipStatus = "0"; // статус ВИП
    public Toast toast;
    /**
     * onResume clears this flag and shows the terms dialog if the terms are not yet accepted.
     */
    public boolean termsCheckPending;
    /**
     * onResume clears this flag and reloads the message header once.
     */
    public boolean refreshPending;
    /**
     * Comment id read by LikeCommentTask and UnlikeCommentTask when they run, set by
     * toggleCommentLike.
     */
    public String commentId;

    /**
     * Starts the comment list over: it empties the list, rebinds the adapter so the view drops the
     * old rows, switches to first-page mode and fetches again. It is called after a comment is
     * posted or deleted, and it does nothing while the list view has not been found yet.
     */
    public static void reloadComments(Comment_Activity activity) {
        if (activity.commentList != null && activity.listView != null) {
            activity.commentList.clear();
            activity.listView.setAdapter(activity.adapter);
            activity.loadDirection = 0;
            new LoadCommentsTask(activity).execute();
        }
    }

    /**
     * Inserts comment number i of a reply holding length items, after shifting its time from the
     * server clock to the device clock. Example: ns 1000, dt 900 and a device clock of 2,000,000
     * ms give 900,000 + (2,000,000 − 1,000,000) = 1,900,000 ms, which is 100 seconds before the
     * device's now, just as dt was 100 seconds before the server's now.
     */
    public static void addComment(Comment_Activity activity, int length, int i, String text, long userId, String userName, long nowServerTime, long msgServerTime, String commentId, int likeCount) {
        String formattedDate = activity.formatDate((msgServerTime * 1000)
                + (System.currentTimeMillis() - (nowServerTime * 1000)));
        // First page: each item goes to index 0, so the reply's first item ends up at the bottom
        // and its last item at the top.
        if (activity.loadDirection == 0) {
            activity.commentList.add(0, new CommentItem(formattedDate,
                    userName.equals("") ? activity.getResources().getString(R.string.anonim_text) : userName,
                    text, commentId, userId, String.valueOf(userId), likeCount));
            activity.listView.setAdapter(activity.adapter);
        } else if (activity.loadDirection == 1) {
            // Before the first insert of a further page, remember where the reader is, because
            // setAdapter below resets the scroll position.
            if (i == 0) {
                activity.anchorPosition = activity.listView.getFirstVisiblePosition() + 1;
            }
            // Inserted at totalItems − 1, which equals the list size when the scroll listener last
            // reported, since that count includes the header row.
            activity.commentList.add(activity.totalItems - 1,
                    new CommentItem(formattedDate,
                            userName.equals("") ? activity.getResources().getString(R.string.anonim_text) : userName,
                            text, commentId, userId, String.valueOf(userId), likeCount));
            // Rebinding the adapter is what makes the list view show the changed list; it also
            // jumps back to the top, hence the saved anchor.
            activity.listView.setAdapter(activity.adapter);
            // After the last item of the page, scroll back to the remembered row.
            if (i == length - 1) {
                activity.listView.setSelection(activity.anchorPosition);
            }
        }
        // The reply's first item becomes the cursor for the next request; parseInt throws on a
        // non-numeric id.
        if (i == 0) {
            activity.endCommentId = Integer.parseInt(commentId);
        }
    }

    public static void clearComments(Comment_Activity activity) {
        activity.commentList.clear();
        activity.listView.setAdapter(activity.adapter);
    }

    /**
     * Asks the Firebase Dynamic Links REST service to shorten the long share link for
     * repostTargetId, then hands the short link, or an empty string on any failure, to
     * shareMessage.
     */
    public static class ShortLinkTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public ShortLinkTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            // Like every task here, it returns early with an empty string when the activity is
            // gone or finishing; onPostExecute checks again because the activity can finish while
            // the request is in flight.
            if (activity == null || activity.isFinishing()) return "";

            JSONObject jsonObject = new JSONObject();
            try {
                // The request body is a JSON object holding the long dynamic link built by
                // buildShareUri.
                jsonObject.put("longDynamicLink", String.valueOf(activity.buildShareUri(activity.repostTargetId)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Request request = new Request.Builder()
                    .url("https://firebasedynamiclinks.googleapis.com/v1/shortLinks?key=YOUR_API_KEY")
                    .post(body)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // A non-success status is turned into an IOException so it takes the same path as
                // a network error: the field is set to null and null is returned.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            try {
                // A null reply, an empty object or a JSON error all fall back to the long link,
                // because shareMessage treats an empty string that way; a reply without shortLink
                // throws JSONException and takes that same fallback.
                if (result != null) {
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject jsonObject = new JSONObject(tokener);
                    if (jsonObject.length() != 0) {
                        shareMessage(activity, jsonObject.getString("shortLink"));
                    } else {
                        shareMessage(activity, "");
                    }
                } else {
                    shareMessage(activity, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                shareMessage(activity, "");
            }
        }
    }

    /**
     * Shares the header text and the link through the system chooser; an empty shortLink makes it
     * build the long dynamic link again and use that instead.
     */
    public static void shareMessage(Comment_Activity activity, String shortLink) {
        String link = shortLink.equals("") ? String.valueOf(activity.buildShareUri(activity.repostTargetId)) : shortLink;

        // Reports the repost to the server in the background; the chooser opens whether or not
        // that request succeeds.
        RepostMessageTask repostMessageTask = new RepostMessageTask(activity);
        repostMessageTask.execute();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String shareBodyText = activity.shareHeader + " \n" + link;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        // The text travels in EXTRA_TEXT; the type decides which apps the chooser offers.
        shareIntent.setType("text/html");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * Posts the repost to the server; with no onPostExecute, the reply is only stored in
     * responseBody.
     */
    public static class RepostMessageTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public RepostMessageTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("user_id", activity.getDeviceCode());
            formBuilder.add("message_id", activity.repostTargetId);
            formBuilder.add("vip_status", activity.vipStatus);
            FormBody formBody = formBuilder.build();
            // RequestHelper builds the POST from baseUrl plus the script path and the form; every
            // server task here uses this same call shape.
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/messages/repost_message.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }
    }

    /**
     * Fills the header from the fields LoadMessageTask set, then attaches the header's click
     * listeners; each message reload runs it again and replaces them.
     */
    public static void bindHeader(Comment_Activity activity) {
        // Same server-to-device clock shift as in addComment, using messageTime and
        // messageServerTime in seconds.
        String formattedDate = activity.formatDate((activity.messageTime * 1000)
                + (System.currentTimeMillis()
                - (activity.messageServerTime * 1000)));

        activity.timeView.setText(formattedDate);

        if (!activity.authorName.equals("")) {
            activity.authorView.setText(activity.authorName);
        } else {
            activity.authorView.setText(activity.getResources().getString(R.string.anonim_text));
        }
        activity.messageView.setText(activity.messageText);
        // A count of zero leaves its view as the layout defines it.
        if (activity.repostCount != 0) {
            activity.repostCountView.setText(String.valueOf(activity.repostCount));
        }
        // The like icon turns red only when the count is nonzero and the message id is among the
        // stored liked ids.
        if (activity.likeCount != 0) {
            activity.likeCountView.setText(String.valueOf(activity.likeCount));
            if (activity.isMessageLiked(activity.messageId)) {
                activity.likeButton.setImageResource(R.drawable.like_red);
                activity.likeCountView.setTextColor(activity.getResources().getColor(R.color.colorLikeRed));
            }
        }
        // An empty authorId leaves the avatar untouched; a named author gets the downloaded photo
        // and an anonymous one gets a letter avatar.
        if (!activity.authorId.equals("")) {
            if (!activity.authorName.equals("")) {
                RequestCreator requestCreator = Picasso.with(activity)
                        .load(activity.baseUrl + "images/profile/small/" + activity.authorId + ".jpg");
                // Picasso neither reads from nor writes to its disk cache here, so a replaced
                // profile photo shows up on the next load.
                requestCreator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
                requestCreator.transform(new Message_Activity.CircleCropTransformation());
                requestCreator.into(activity.avatarView, new CommentBitmapCallback(activity));
            } else {
                activity.avatarView.setImageBitmap(activity.createAvatarBitmap(activity.authorId, activity.getResources().getString(R.string.anonim_text)));
            }
        }
        activity.avatarView.setOnClickListener(new CommentVoteOrPayTabClickListener(activity, 0));
        // The image view is only made visible here; when hasImage is 0 it keeps its layout
        // visibility, while the click listener below is attached either way.
        if (activity.hasImage != 0) {
            activity.messageImageView.setVisibility(View.VISIBLE);
            Picasso.with(activity)
                    .load(activity.baseUrl + "images/message/small/" + activity.messageId + ".jpg")
                    .into(activity.messageImageView, new MessageImageCallback(activity));
        }
        activity.messageImageView.setOnClickListener(new ActivityActionClickListener(activity, 0));
        activity.authorView.setOnClickListener(new MainOrCommentClickListener(activity, 0));
        activity.menuButton.setOnClickListener(new VoteOrMainClickListener(activity, 0));
        activity.backButton.setOnClickListener(new ActivityFinishClickListener(activity, 0));
        activity.addCommentButton.setOnClickListener(new NicknameCheckClickListener(activity, 0));
        activity.likeButton.setOnClickListener(new CommentLikeClickListener2(activity, 0));
        activity.repostButton.setOnClickListener(new CommentOrMainClickListener(activity, 0));
    }

    /**
     * Linear scan of likedMessageIds; a null array means false, and a non-numeric messageId makes
     * parseInt throw.
     */
    public final boolean isMessageLiked(String messageId) {
        int msgId = Integer.parseInt(messageId);
        if (likedMessageIds != null) {
            for (int intArrayItem : likedMessageIds) {
                if (intArrayItem == msgId) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Posts commentDraft as a comment with an empty answer_id; when the reply parses as a JSON
     * array it shows a confirmation and reloads the list.
     */
    public static class CreateCommentTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public CreateCommentTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("user_id", activity.getDeviceCode());
            formBuilder.add("message_id", activity.messageId);
            formBuilder.add("answer_id", "");
            formBuilder.add("comment_text", activity.commentDraft);
            formBuilder.add("vip_status", activity.vipStatus);
            FormBody formBody = formBuilder.build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/comments/create_comment.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || result == null) return;

            try {
                JSONTokener tokener = new JSONTokener(result);
                // The array is parsed only to check the reply's shape: any other reply throws
                // JSONException, and then there is neither a toast nor a reload.
                new JSONArray(tokener);
                String msg = activity.getResources().getString(R.string.your_message_has_been_sended);
                activity.showToast(msg);
                reloadComments(activity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the single message shown in the header and copies its fields onto the activity
     * before calling bindHeader.
     */
    public static class LoadMessageTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public LoadMessageTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            // Marks loading before the request; this task never clears the flag.
            activity.isLoading = true;
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("message_id", String.valueOf(activity.messageId))
                    .build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(), activity.baseUrl, "communities/messages/load_one_message.php", new Request.Builder(), formBody);

            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || result == null) return;

            try {
                JSONTokener tokener = new JSONTokener(result);
                JSONArray messages = new JSONArray(tokener);

                // Each element overwrites the same fields, so with several elements the last one
                // is shown; vipStatus is set to "0" whatever the reply holds.
                if (messages.length() != 0) {
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject jsonObject = messages.getJSONObject(i);
                        activity.messageText = jsonObject.getString("ms");
                        activity.messageServerTime = jsonObject.getLong("ns");
                        activity.messageTime = jsonObject.getLong("dt");
                        activity.authorId = jsonObject.getString("uid");
                        activity.authorName = jsonObject.getString("nm");
                        activity.likeCount = jsonObject.getInt("lc");
                        activity.repostCount = jsonObject.getInt("rc");
                        activity.vipStatus = "0";
                        activity.myName = jsonObject.getString("mynm");
                        activity.hasImage = jsonObject.getInt("is");
                    }
                    bindHeader(activity);
                } else {
                    // An empty array means the message was not found: a toast is shown and the
                    // screen closes.
                    String msg = activity.getResources().getString(R.string.message_dont_find);
                    activity.showToast(msg);
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one page of comments for messageId, sending loadDirection and endCommentId, and
     * feeds each item to addComment.
     */
    public static class LoadCommentsTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public LoadCommentsTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            // Set again here for the first page; for further pages the scroll listener has already
            // set it.
            activity.isLoading = true;
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("message_id", activity.messageId)
                    .add("up_or_down", String.valueOf(activity.loadDirection))
                    .add("end_comment_id", String.valueOf(activity.endCommentId))
                    .build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/comments/load_comment.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return activity.responseBody;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            try {
                if (result != null) {
                    JSONTokener tokener = new JSONTokener(result);
                    JSONArray comments = new JSONArray(tokener);
                    if (comments.length() != 0) {
                        // Each item is passed with the reply length and its index, which
                        // addComment uses to set the cursor at index 0 and to restore the scroll
                        // position after the last item.
                        for (int i = 0; i < comments.length(); i++) {
                            JSONObject jsonObject = comments.getJSONObject(i);
                            activity.remainingComments = jsonObject.getInt("rm");
                            activity.myName = jsonObject.getString("mynm");
                            addComment(activity, comments.length(), i, jsonObject.getString("ct"),
                                    Long.parseLong(jsonObject.getString("uid")),
                                    jsonObject.getString("nm"),
                                    jsonObject.getLong("ns"),
                                    jsonObject.getLong("dt"),
                                    jsonObject.getString("mid"),
                                    jsonObject.getInt("lc"));
                        }
                    } else {
                        // An empty array, a null reply and a JSON error each end with the list
                        // cleared.
                        clearComments(activity);
                    }
                    // Cleared only here, after a parsed reply, so that the scroll listener can
                    // start another page; a null reply or a JSON error leaves it set.
                    activity.isLoading = false;
                    activity.commentDraft = "";
                } else {
                    clearComments(activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                clearComments(activity);
            }
            // The progress bar shown in onCreate is hidden after every outcome.
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records a like on message likeTargetId; the reply is kept in responseBody and not read
     * anywhere else in this class.
     */
    public static class LikeMessageTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public LikeMessageTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("user_id", activity.getDeviceCode());
            formBuilder.add("message_id", activity.likeTargetId);
            formBuilder.add("vip_status", activity.vipStatus);
            FormBody formBody = formBuilder.build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/messages/like_message.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }
    }

    /**
     * Removes that like; it has the same request shape as LikeMessageTask and likewise leaves its
     * reply unread.
     */
    public static class UnlikeMessageTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public UnlikeMessageTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("user_id", activity.getDeviceCode());
            formBuilder.add("message_id", activity.likeTargetId);
            formBuilder.add("vip_status", activity.vipStatus);
            FormBody formBody = formBuilder.build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/messages/unlike_message.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }
    }

    /**
     * Asks the server to delete message reportTargetId, sending vipStatus as st_or_vip.
     */
    public static class DeleteMessageTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public DeleteMessageTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("user_id", activity.getDeviceCode());
            formBuilder.add("message_id", activity.reportTargetId);
            formBuilder.add("st_or_vip", String.valueOf(activity.vipStatus));
            FormBody formBody = formBuilder.build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/messages/delete_message.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || result == null) return;

            try {
                JSONTokener tokener = new JSONTokener(result);
                JSONArray jsonArray = new JSONArray(tokener);
                // A non-empty array counts as success: a toast, closing this screen, then clearing
                // the target id. An empty array changes nothing visible.
                if (jsonArray.length() != 0) {
                    String msg = activity.getResources().getString(R.string.toast_del_message_sended_text);
                    activity.showToast(msg);
                    activity.finish();
                    activity.reportTargetId = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports message reportTargetId with the same request shape as DeleteMessageTask, against a
     * different script.
     */
    public static class ReportMessageTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public ReportMessageTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("user_id", activity.getDeviceCode());
            formBuilder.add("message_id", activity.reportTargetId);
            formBuilder.add("st_or_vip", String.valueOf(activity.vipStatus));
            FormBody formBody = formBuilder.build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/messages/report_message.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || result == null) return;

            try {
                JSONTokener tokener = new JSONTokener(result);
                JSONArray jsonArray = new JSONArray(tokener);
                // On a non-empty array a toast confirms the report and the target id is cleared,
                // but the screen stays open.
                if (jsonArray.length() != 0) {
                    String msg = activity.getResources().getString(R.string.toast_report_message_sended_text);
                    activity.showToast(msg);
                    activity.reportTargetId = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An inner class, so it can reach the activity's baseUrl, liked ids and avatar helper; the
     * list handed to super is commentList itself.
     */
    public class CommentAdapter extends ArrayAdapter<CommentItem> {
        public final Comment_Activity activity = Comment_Activity.this;
        public CommentAdapter(Context context) {
            super(context, R.layout.comment_list_item, commentList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentItem item = getItem(position);
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // A new row is inflated on every call and convertView is never reused, so each row
            // gets fresh views and listeners.
            View customView = layoutInflater.inflate(R.layout.comment_list_item, null);
            TextView timeView = customView.findViewById(R.id.time);
            TextView authorView = customView.findViewById(R.id.author);
            TextView commentView = customView.findViewById(R.id.comment);
            Button menuButton = customView.findViewById(R.id.menu);
            ImageView avatarView = customView.findViewById(R.id.ava);
            ImageView likeButton = customView.findViewById(R.id.likeButton);
            TextView likeCountView = customView.findViewById(R.id.likeCount);
            timeView.setText(item.time);
            authorView.setText(item.authorName);
            commentView.setText(item.text);
            // Same like colouring rule as the header: a nonzero count and a stored liked id.
            if (item.likeCount != 0) {
                likeCountView.setText(String.valueOf(item.likeCount));
                if (isCommentLiked(Comment_Activity.this, item.commentId)) {
                    likeButton.setImageResource(R.drawable.like_red);
                    likeCountView.setTextColor(getResources().getColor(R.color.colorLikeRed));
                }
            }
            if (!item.avatarId.equals("")) {
                // Anonymous rows are recognised by the display name that addComment put in place
                // of an empty name; they get a letter avatar without any download.
                if (!item.authorName.equals(getResources().getString(R.string.anonim_text))) {
                    RequestCreator requestCreator = Picasso.with(Comment_Activity.this)
                            .load(baseUrl + "images/profile/small/"
                                    + item.avatarId + ".jpg");
                    requestCreator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
                    requestCreator.transform(new Message_Activity.CircleCropTransformation());
                    requestCreator.into(avatarView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onError() {
                            // A failed photo download falls back to the letter avatar drawn from
                            // the author id and name.
                            avatarView.setImageBitmap(createAvatarBitmap(String.valueOf(item.authorId), item.authorName));
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                } else {
                    avatarView.setImageBitmap(createAvatarBitmap(String.valueOf(item.authorId), getResources().getString(R.string.anonim_text)));
                }
            }

            // Each listener gets this adapter and the row's item; the like listener also gets the
            // two views it works on.
            avatarView.setOnClickListener(new CommentOrTermsClickListener(this, item, 0));
            authorView.setOnClickListener(new CommentActionListener(this, item));
            menuButton.setOnClickListener(new CommentVoteOrTermsListener(this, item, 0));
            likeButton.setOnClickListener(new CommentLikeClickListener(this, item, likeButton, likeCountView));

            return customView;
        }
    }

    /**
     * One comment as shown in a row. authorId and avatarId carry the same user number, as a long
     * and as a string; time is already formatted text; likeCount is the only field that can change
     * after construction.
     */
    public static class CommentItem {
        public final String time;
        public final String authorName;
        public final String text;
        public final long authorId;
        public final String commentId;
        public final String avatarId;
        public int likeCount;

        public CommentItem(String time, String authorName, String text, String commentId, long authorId, String avatarId, int likeCount) {
            this.time = time;
            this.authorName = authorName;
            this.text = text;
            this.commentId = commentId;
            this.authorId = authorId;
            this.avatarId = avatarId;
            this.likeCount = likeCount;
        }
    }

    /**
     * Draws a 200×200 circle coloured from the author id, with the first character of authorName
     * in white bold; authorName must not be empty or substring throws.
     */
    public final Bitmap createAvatarBitmap(String authorId, String authorName) {

        String letter = authorName.substring(0, 1);

        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint myPaint = new Paint();
        myPaint.setFilterBitmap(true);
        myPaint.setAntiAlias(true);
        myPaint.setColor(getResources().getColor(R.color.signRed));

        String authorIdStr = String.valueOf(authorId);
        String last5Digits = authorIdStr.substring(Math.max(0, authorIdStr.length() - 5)); // the admin's id is "0"

        StringBuilder reversed = new StringBuilder(last5Digits);
        reversed.reverse();
        // Up to five reversed digits fill the first slots and the rest stay "0", so a short id
        // yields low colour values.
        String[] digits = {"0", "0", "0", "0", "0", "0", "0", "0"};

        // Example: id 1234567 keeps 34567, reversed 76543, so the digits are 7,6,5,4,3, giving r =
        // 76·2+50 = 202, g = 54·2+50 = 158 and b = (374·2+50) mod 256 = 798 mod 256 = 30. r and g
        // always stay within 50 to 248; a non-digit character in the id makes parseInt throw.
        char[] charArray = reversed.toString().toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            digits[i] = String.valueOf(charArray[i]);
        }

        // the circle colour is derived from the reversed last digits of the id
        int r = Integer.parseInt(digits[0] + digits[1]) * 2 + 50;
        int g = Integer.parseInt(digits[2] + digits[3]) * 2 + 50;
        int b = (Integer.parseInt(digits[4] + digits[0] + digits[3]) * 2 + 50) % 256; // three digits would pass 255

        int s = Color.argb(255, r, g, b);

        myPaint.setColor(s);

        canvas.drawCircle((float) 100, (float) 100, (float) 100, myPaint);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(110);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);

        int xPos = canvas.getWidth() / 2;
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // by half the text height and centres the letter vertically.
        int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));

        canvas.drawText(letter, xPos, yPos, textPaint);

        return bitmap;
    }

    /**
     * Plays the loaded click at 12% volume on both channels, priority 1, no loop and normal rate;
     * it stays silent while soundEnabled is false.
     */
    public final void playClickSound() {
        if (soundEnabled)
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1.0f);
    }

    /**
     * Builds the long Firebase dynamic link whose deep link is the app's store listing with the
     * message id appended as msgid, and whose Android parameter is the app's package; the Uri is
     * returned without contacting the service.
     */
    public final Uri buildShareUri(String id) {
        String baseUrl = "https://play.google.com/store/apps/details?id=tat.example.ildar.seer&referrer=utm_source%3Dshare_message";
        Uri shareUri = Uri.parse(baseUrl + "&msgid=" + id);
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        builder.c(shareUri);
        builder.b("https://share.example/");
        Bundle bundle = new Bundle();
        bundle.putString("apn", "tat.example.ildar.seer");
        DynamicLink.AndroidParameters params = new DynamicLink.AndroidParameters(bundle, null);
        builder.b.putAll(params.a);
        DynamicLink dynamicLink = builder.buildDynamicLink();

        return dynamicLink.getUri();
    }

    /**
     * Derives the number sent as user_id in every request. Non-digits are stripped from ANDROID_ID
     * and Build.SERIAL, and a part with no digits, or with too many to fit in a long, counts as 0.
     * Example: digits 123 and 45 give a sum of 123+45+300 = 468, then 468·4 − 2678 + 9,000,000 =
     * 8,999,194.
     */
    public final String getDeviceCode() {
        long androidIdNumber = 0;
        long serialNumber = 0;
        try {
            if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) != null) {
                androidIdNumber = Long.parseLong(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException e) {
            // an id without digits counts as 0
        }
        try {
            if (Build.SERIAL != null) {
                serialNumber = Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException e) {
            // a serial without digits counts as 0
        }
        long sum = androidIdNumber + serialNumber + 300;
        long userId = sum * 4 - 2678 + 9000000;

        return String.valueOf(userId);
    }

    /**
     * Opens the own-profile screen when uid equals this device's code, and otherwise the
     * other-user screen with that uid; both carry the server number.
     */
    public final void openProfile(String uid) {
        if (uid.equals(getDeviceCode())) {
            Intent intent = new Intent(this, My_Profile_Activity.class);
            intent.putExtra("server", server);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, Other_Profile_Activity.class);
            intent.putExtra("user_id", uid);
            intent.putExtra("server", server);
            startActivity(intent);
        }
    }

    /**
     * Copies the commidlike string set from preferences into likedCommentIds. When the key is
     * absent the array keeps its previous value, and a non-numeric entry makes parseInt throw.
     */
    public final void loadLikedComments() {
        Set<String> likedCommentIdSet;
        int i = 0;
        if (prefs.contains("commidlike")) {
            likedCommentIdSet = prefs.getStringSet("commidlike", new HashSet<String>());
            likedCommentIds = new int[likedCommentIdSet.size()];

            for (String commid : likedCommentIdSet) {
                likedCommentIds[i] = Integer.parseInt(commid);
                i++;
            }
        }
    }

    /**
     * Static counterpart of isMessageLiked for comment ids, called for every adapter row.
     */
    public static boolean isCommentLiked(Comment_Activity activity, String commentId) {
        int c;
        c = Integer.parseInt(commentId);
        if (activity.likedCommentIds != null) {
            for (int cid : activity.likedCommentIds) {
                if (cid == c) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Same as loadLikedComments, but for message ids stored under mesidlike.
     */
    public final void loadLikedMessages() {
        Set<String> likedMessageIdSet;
        int i = 0;
        if (prefs.contains("mesidlike")) {
            likedMessageIdSet = prefs.getStringSet("mesidlike", new HashSet<String>());
            likedMessageIds = new int[likedMessageIdSet.size()];
            for (String mesid : likedMessageIdSet) {
                likedMessageIds[i] = Integer.parseInt(mesid);
                i++;
            }
        }
    }

    /**
     * Formats a millisecond time on the device clock as today, yesterday or day and month, each
     * followed by hours and minutes. Only day-of-month numbers are compared, and only for times
     * less than 48 hours old.
     */
    public final String formatDate(long messageTime){
        SimpleDateFormat dayPartDateFormat = new SimpleDateFormat("dd");
        SimpleDateFormat timePartDateFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat partDateFormat = new SimpleDateFormat("dd MMMM");
        // These formatters use the device's default time zone and locale, so the labels follow the
        // device settings.
        String currentDayPartDate = dayPartDateFormat.format(System.currentTimeMillis());
        String dayPartDate = dayPartDateFormat.format(messageTime);
        String timePartDate = timePartDateFormat.format(messageTime);
        String partDate = partDateFormat.format(messageTime);
        long timeDifference = System.currentTimeMillis() - messageTime;
        // 48 hours in milliseconds is 172,800,000, which fits in an int. Example: now 10:00 on the
        // 15th and a message at 04:00 on the 14th: it is 30 hours old, the days differ, and 24
        // hours ago was the 14th, so it reads yesterday at 04:00.
        if (timeDifference < 1000 * 60 * 60 * 48) {
            int currentDayPartDateInt = Integer.parseInt(currentDayPartDate);
            int dayPartDateInt = Integer.parseInt(dayPartDate);
            if (currentDayPartDateInt == dayPartDateInt) {
                return getResources().getString(R.string.today_at) + " " + timePartDate;
            } else if (dayPartDateFormat.format(System.currentTimeMillis() - 1000 * 60 * 60 * 24).equals(dayPartDate)) {
                return getResources().getString(R.string.yesterday_at) + " " + timePartDate;
            } else {
                // Less than 48 hours old but neither today nor yesterday by day number, as for a
                // time a little under two days back.
                return partDate + " " + getResources().getString(R.string.at) + " " + timePartDate;
            }
        } else {
            return partDate + " " + getResources().getString(R.string.at) + " " + timePartDate;
        }
    }

    /**
     * Stores the comment id for the task and starts a like when like is 1, an unlike for any other
     * value. The task reads commentId when it runs, not when it is created.
     */
    public static void toggleCommentLike(Comment_Activity activity, int like, String commentId) {
        activity.commentId = commentId;
        if (like == 1) {
            new LikeCommentTask(activity).execute();
        } else {
            new UnlikeCommentTask(activity).execute();
        }
    }

    /**
     * Same dispatch for the header message, through likeTargetId.
     */
    public final void toggleMessageLike(int like, String messageId) {
        this.likeTargetId = messageId;
        if (like == 1) {
            new LikeMessageTask(this).execute();
        } else {
            new UnlikeMessageTask(this).execute();
        }
    }

    /**
     * Records a like on comment commentId; the reply is only stored in responseBody.
     */
    public static class LikeCommentTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public LikeCommentTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("comment_id", activity.commentId)
                    .build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/comments/like_comment.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }
    }

    /**
     * Removes a like from comment commentId; the reply is only stored in responseBody.
     */
    public static class UnlikeCommentTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public UnlikeCommentTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("comment_id", activity.commentId)
                    .build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/comments/unlike_comment.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }
    }

    /**
     * Reports comment reportTargetId, which showCommentMenu sets; on a non-empty array reply it
     * confirms with a toast and clears the id.
     */
    public static class ReportCommentTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public ReportCommentTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("comment_id", activity.reportTargetId)
                    .build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/comments/report_comment.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || result == null) return;

            try {
                JSONTokener tokener = new JSONTokener(result);
                JSONArray jsonArray = new JSONArray(tokener);
                if (jsonArray.length() != 0) {
                    String msg = activity.getResources().getString(R.string.toast_report_message_sended_text);
                    activity.showToast(msg);
                    activity.reportTargetId = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes comment reportTargetId; on a non-empty array reply it confirms, reloads the whole
     * list and clears the id.
     */
    public static class DeleteCommentTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Comment_Activity> activityRef;

        public DeleteCommentTask(Comment_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("comment_id", activity.reportTargetId)
                    .build();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(),activity.baseUrl, "communities/comments/delete_comment.php", new Request.Builder(), formBody);
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        activity.responseBody = responseBody.string();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.responseBody = null;
            }
            return activity.responseBody;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Comment_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || result == null) return;

            try {
                JSONTokener tokener = new JSONTokener(result);
                JSONArray jsonArray = new JSONArray(tokener);
                if (jsonArray.length() != 0) {
                    String msg = activity.getResources().getString(R.string.toast_del_message_sended_text);
                    activity.showToast(msg);
                    reloadComments(activity);
                    activity.reportTargetId = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels the previous toast so that a new one replaces it instead of queueing behind it;
     * nothing is shown while finishing, and a BadTokenException from a window that is already gone
     * is ignored.
     */
    public final void showToast(String msg) {
        try {
            if (!isFinishing()) {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * True only when termsofuse is stored with a nonzero value.
     */
    public final boolean hasAcceptedTerms() {
        return prefs.contains("termsofuse") && prefs.getInt("termsofuse", 0) != 0;
    }

    /**
     * Builds the terms dialog with a checkbox and a link view, then replaces the OK handler after
     * show(). getButton returns null before the dialog is shown, and a view click listener set
     * this way stops the dialog from closing by itself, so CommentTermsClickListener controls when
     * it closes.
     */
    public final void showTermsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Comment_Activity.this);
        View dialogView = View.inflate(Comment_Activity.this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = dialogView.findViewById(R.id.checkAgreement);
        TextView buttonTextView = dialogView.findViewById(R.id.button);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setTitle(R.string.title_terms_of_use);
        alertDialogBuilder.setMessage(R.string.alert_terms_of_use);
        alertDialogBuilder.setPositiveButton(R.string.ok_button_text, EmptyCommentDialogListener.INSTANCE);
        alertDialogBuilder.setNegativeButton(R.string.cancel_button_text, CommentCancelListener.INSTANCE);
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
        buttonTextView.setOnClickListener(new TermsLinkClickListener(this, alert));
        Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new CommentTermsClickListener(this, checkBox, alert));
    }

    /**
     * Opens the comment editor after the click sound; the EditText is stored in commentEditText,
     * replacing any earlier one, and OK and Cancel go to CommentSubmitListener and
     * CommentCancelListener2.
     */
    public final void showCommentDialog() {
        playClickSound();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Comment_Activity.this);
        View dialogView = View.inflate(Comment_Activity.this, R.layout.dialog_sheet_comment, null);
        commentEditText = dialogView.findViewById(R.id.editcomment);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setMessage(R.string.chat_write_message);
        alertDialogBuilder.setPositiveButton(R.string.ok_button_text, new CommentSubmitListener(this));
        alertDialogBuilder.setNegativeButton(R.string.cancel_button_text, new CommentCancelListener2(this));
        final Dialog dialog = alertDialogBuilder.create();
        dialog.show();
        try {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // move the dialog up by 15% of the screen height
                WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                // Copying the current attributes first keeps the window's size and gravity; only y
                // changes.
                windowParams.copyFrom(dialogWindow.getAttributes());
                // Integer division happens before scaling: a 1920-pixel-high screen gives 19·15 =
                // 285 rather than 288, and y becomes −285.
                windowParams.y = -(getResources().getDisplayMetrics().heightPixels / 100 * 15);
                dialogWindow.setAttributes(windowParams);
            }
        } catch (NullPointerException e) {
        }
    }

    // mode 1: own comment (delete), 11: someone else's (report)
    public static void showCommentMenu(Comment_Activity activity, String commentId, int mode) {
        // The target id is stored before the dialog opens because the report and delete tasks read
        // it when they run. Any mode other than 1 or 11 shows a single empty item.
        activity.reportTargetId = commentId;
        String itemText = "";
        if (mode == 1) {
            itemText = activity.getResources().getString(R.string.delete_text);
        } else if (mode == 11) {
            itemText = activity.getResources().getString(R.string.report_comment_text);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String[] items = { itemText };
        builder.setItems(items, new CommentDeleteListener(activity, mode));
        builder.setCancelable(true);
        builder.show();
    }

    // mode 1: own message (delete), 11: someone else's (report)
    public final void showMessageMenu(String messageId, int mode) {
        // Same pattern for the header message: the id is stored first, and the single item's text
        // follows the mode.
        reportTargetId = messageId;
        String itemText = "";
        if (mode == 1) {
            itemText = getResources().getString(R.string.delete_text);
        } else if (mode == 11) {
            itemText = getResources().getString(R.string.report_message_text);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Comment_Activity.this);
        String[] items = { itemText };
        builder.setItems(items, new CommentActionListener2(this, mode));
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        finish();
    }

    /**
     * Sets things up in this order: preferences, two background runnables, server and message id
     * from the intent, header views, the message request, sound, scroll paging and finally the
     * first comments page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        Thread commentLoadThread = new Thread(new CommentLoadRunnable(this));
        commentLoadThread.start();
        Thread activityStartThread = new Thread(new ActivityStartRunnable(this));
        activityStartThread.start();
        Intent intent = getIntent();
        // Defaults to 1 when the extra is missing.
        server = intent.getIntExtra("server", 1);
        if (server == 1) {
            baseUrl = "http://203.0.113.1/";
        } else if (server == 2) {
            baseUrl = "http://203.0.113.2/";
        } else if (server == 3) {
            baseUrl = "http://203.0.113.3/";
        }
        messageId = intent.getStringExtra("messageId");
        listView = findViewById(R.id.lvMain);
        adapter = new CommentAdapter(this);
        LayoutInflater inflater = getLayoutInflater();
        // The header is inflated against the list for its layout params but not attached; it is
        // then added as a non-selectable header before any adapter is set, which older ListView
        // versions require.
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.header_comment_activity, listView, false);
        listView.addHeaderView(headerView, null, false);
        timeView = headerView.findViewById(R.id.time);
        authorView = headerView.findViewById(R.id.author);
        messageView = headerView.findViewById(R.id.message);
        menuButton = headerView.findViewById(R.id.menu);
        backButton = headerView.findViewById(R.id.backButton);
        addCommentButton = findViewById(R.id.addCommentChat);
        avatarView = headerView.findViewById(R.id.ava);
        messageImageView = headerView.findViewById(R.id.messageimage);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        likeButton = headerView.findViewById(R.id.likeButton);
        repostButton = headerView.findViewById(R.id.repostButton);
        likeCountView = headerView.findViewById(R.id.likeCount);
        repostCountView = headerView.findViewById(R.id.repostCount);
        // Started before the sound pool and the scroll listener are set up; its reply is handled
        // on the main thread only after onCreate returns.
        new LoadMessageTask(this).execute();
        // настройка звука
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(this, 0));
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header row.
                totalItems = totalItemCount;
                // Paging starts only with more than 29 rows, header included, and once the first
                // visible row is past 11. Example: 30 rows with row 12 at the top and
                // remainingComments nonzero start a direction-1 page.
                if (totalItemCount > 29) {
                    if (firstVisibleItem > 11
                            && !isLoading
                            && remainingComments != 0) {
                        // Switches to further-page mode; it stays 1 until reloadComments resets
                        // it.
                        loadDirection = 1;
                        isLoading = true; // at once: a relayout before doInBackground runs would start the same page again
                        new LoadCommentsTask(Comment_Activity.this).execute();
                    }
                }
            }
        });
        // First page, with loadDirection 0 and endCommentId still 0.
        new LoadCommentsTask(this).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound pool, then empties and rebinds the list so the adapter holds no rows.
        soundPool.release();
        if (commentList != null) {
            commentList.clear();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before its action runs, so a later resume does not repeat the
        // action.
        if (refreshPending) {
            refreshPending = false;
            new LoadMessageTask(this).execute(); // back from the profile: reloads "mynm"
        }
        if (termsCheckPending) {
            termsCheckPending = false;
            if (!hasAcceptedTerms()) {
                showTermsDialog();
            }
        }
    }
}
