/*
 * Shows a location-based chat feed from one of three servers, in a standard and a VIP tab, and
 * lets the user write, like, delete or report messages. LoadMessagesTask posts position, radius,
 * VIP status, load direction and the last seen message id, then fills the static messages list
 * that MessageAdapter draws; adapter and tasks share that one list. Every network task holds the
 * activity through a WeakReference, runs postForm or sendRequest in doInBackground and updates
 * fields and views in onPostExecute. Dialogs and listeners from app.handlers set fields such as
 * newMessageText or reportTargetId before the matching task reads them, and onResume reloads when
 * any reload flag is set.
 */
package tat.example.ildar.seer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.handlers.ChatTabListener;
import app.handlers.CityOrMessageLoadCompleteListener;
import app.handlers.DialogChoiceListener;
import app.handlers.EmptyDialogListener;
import app.handlers.LikeOrMessageDialogListener;
import app.handlers.MessageActionClickListener;
import app.handlers.MessageCancelDialogListener;
import app.handlers.MessageCommentLaunchClickListener;
import app.handlers.MessageCommentOpenClickListener;
import app.handlers.MessageDeleteDialogListener;
import app.handlers.MessageImageClickListener;
import app.handlers.MessageItemDeleteClickListener;
import app.handlers.MessageItemOwnerClickListener;
import app.handlers.MessageSendDialogListener;
import app.handlers.MessageUpdateRunnable;
import app.handlers.MultiActionDialogListener;
import app.handlers.MultiClickListener;
import app.handlers.MultiScreenClickListener;
import app.handlers.RequestHelper;
import app.handlers.RewardedAdClickListener;
import app.handlers.RadiusSeekBarListener;
import app.handlers.TermsAcceptListener;
import app.handlers.TermsCheckListener;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Message_Activity extends AppCompatActivity {

    /**
     * Both names point to one static list: the adapter draws it, LoadMessagesTask clears and
     * appends to it, and onDestroy empties it, so it outlives the activity object until then.
     */
    public static final List<MessageItem> messages = new ArrayList<>(), messageList = messages;

    public ListView listView;
    public MessageAdapter adapter;
    public ProgressBar progressBar;
    public TabLayout slidingTabs;
    public TabLayout.Tab firstTab;
    public EditText commentEditText;

    /**
     * Read from the "server" extra (default 1); it picks serverUrl and is passed on to the profile
     * screens.
     */
    public int serverId;
    /**
     * Base that every request path and every Picasso image path is appended to; it stays null when
     * serverId is not 1, 2 or 3.
     */
    public String serverUrl;
    /**
     * lat and lon come as strings from the intent and are sent unchanged with loads and new
     * messages.
     */
    public String lat;
    public String lon;
    /**
     * Only a value of 1 grants access; see the chained assignment in onCreate.
     */
    public int paystatus;
    public boolean isPaid;
    public boolean hasVipAccess;
    public boolean hasTempAccess;
    public String vipStatus = "0"; // "1" = VIP chat
    public int seekBarProgress = 2; // every position the bar reports, also one it snaps back
    public int maxRadius = 2; // seek bar position; the radius sent is 10 km per step

    public int loadDirection; // 0 reload, 1 reload after own message, 2 next page
    public boolean isLoading;
    public int remainingMessages; // messages remaining after the last page; paging stops at 0
    public int totalItems; // list size at the last scroll
    /**
     * Sent as end_message_id; every load, reloads included, sets it to the mid of the last item
     * parsed.
     */
    public String endMessageId = "0";
    /**
     * Filled from "mynm" in each load or by LoadMyNameTask; onResume tests it for empty.
     */
    public String myName = "";
    /**
     * Stays null until loadLikedMessages finds saved likes; isLikedMessage treats null as no
     * likes.
     */
    public int[] likedMessageIds;
    /**
     * Set by showConfirmDialog before its dialog shows; the delete and report tasks send it and
     * reset it to "" on a non-empty answer.
     */
    public String reportTargetId;
    /**
     * Kept across calls; sendRequest returns this field rather than a local value.
     */
    public String responseBody;

    /**
     * newMessageText, sendingImage and imageBitmap describe the message being written;
     * CreateMessageTask reads them and resets all three after a parsable answer.
     */
    public String newMessageText = "";
    public boolean sendingImage;
    public Bitmap imageBitmap;

    public boolean vipTabLocked; // the VIP tab is chosen without access; cancelling its prompt goes back to the first tab
    public boolean premiumDialogShowing; // the premium dialog of the seek bar is showing
    public boolean pendingReload;
    public int adShowCount; // rewarded ads shown
    /**
     * Null until RewardedLoadCallback stores a loaded ad, and again after a failed load.
     */
    public RewardedAd rewardedAd;

    public boolean needsBlockReload;
    public boolean needsLikesReload;
    public boolean needsRefresh;
    public boolean termsCheckPending;

    /**
     * Preferences file "mysettings", read here for "termsofuse" and "mesidlike".
     */
    public SharedPreferences settings;
    public SoundPool soundPool;
    public int clickSoundId;
    /**
     * playClickSound plays nothing while this is false.
     */
    public boolean soundEnabled;
    /**
     * The last toast shown, kept so the next one can cancel it instead of queueing behind it.
     */
    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        // The screen stays on while this activity has the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        settings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        new Thread(new MessageUpdateRunnable(this)).start();
        Intent intent = getIntent();
        serverId = intent.getIntExtra("server", 1);
        // Only ids 1 to 3 set serverUrl; any other id leaves it null.
        if (serverId == 1) {
            serverUrl = "http://203.0.113.1/";
        } else if (serverId == 2) {
            serverUrl = "http://203.0.113.2/";
        } else if (serverId == 3) {
            serverUrl = "http://203.0.113.3/";
        }
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
        paystatus = intent.getIntExtra("paystatus", 0);
        // All three flags take the same value, e.g. paystatus 0 makes all three false.
        isPaid = hasVipAccess = hasTempAccess = paystatus == 1;

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        // The listener is registered before load() so it is already in place when loading
        // completes.
        soundPool.setOnLoadCompleteListener(new CityOrMessageLoadCompleteListener(this, 1));
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.lvMessages);
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MessageScrollListener(this));
        slidingTabs = findViewById(R.id.slidingTabs);
        // Kept as a field so code outside onCreate can select the standard tab again.
        firstTab = slidingTabs.newTab().setText(R.string.standart_chat_toast);
        slidingTabs.addTab(firstTab);
        slidingTabs.addTab(slidingTabs.newTab().setText(R.string.vip_chat_toast));
        slidingTabs.addOnTabSelectedListener(new ChatTabListener(this));
        SeekBar seekBar = findViewById(R.id.radiusSeekBar);
        // Starts at position 2, which LoadMessagesTask sends as radius 20.
        seekBar.setProgress(maxRadius);
        seekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
        findViewById(R.id.writeMessage).setOnClickListener(new MultiScreenClickListener(this, 2));
        // The ad is requested early so it may already be loaded when showRewardAd is called.
        loadRewardedAd();
        // First page, with direction 0 so the list is replaced.
        reloadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myName.equals("")) {
            // "mynm" comes only with messages, and a chat without messages has none
            new LoadMyNameTask(this).execute();
        }
        // The flag is consumed once; the dialog appears only if the terms were never accepted.
        if (termsCheckPending) {
            termsCheckPending = false;
            if (!hasAcceptedTerms()) {
                showTermsDialog();
            }
        }
        // back from a profile or the comments: nickname, likes and counts may have changed
        if (needsRefresh || needsBlockReload || needsLikesReload) {
            // Flags are cleared before reloading so one return to this screen triggers one reload.
            needsRefresh = needsBlockReload = needsLikesReload = false;
            loadLikedMessages();
            reloadMessages();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
        // The list is static, so clearing it keeps the next instance from starting with old rows.
        messages.clear();
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 can only raise access, and only when "payStat" is 1; nothing here lowers
        // it.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getIntExtra("payStat", 0) == 1) {
            isPaid = hasVipAccess = hasTempAccess = true;
        } else if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for data it cannot decode, which leads to the
                // unsupported-format toast below.
                imageBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                imageBitmap = null;
            }
            if (imageBitmap != null) {
                showImageMessageDialog();
            } else {
                showToast(getResources().getString(R.string.image_not_support_format));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 808 with its first permission granted opens the picker, whose result comes
        // back as request 10.
        if (requestCode == 808 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 10);
        }
    }

    public final void playClickSound() {
        // Volume 0.12 on both channels, priority 1, no loop, normal rate.
        if (soundEnabled)
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1.0f);
    }

    public final void showToast(String msg) {
        try {
            // No toast is made while finishing, and BadTokenException, thrown when the window is
            // already gone, is swallowed.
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

    public final void reloadMessages() {
        // Must be set before the task is created, because the task copies loadDirection in its
        // constructor.
        loadDirection = 0;
        new LoadMessagesTask(this).execute();
    }

    public final void loadRewardedAd() {
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new RewardedLoadCallback(this));
    }

    public final void showRewardAd() {
        // With no loaded ad the call only requests one, so the user has to ask again once it
        // arrives.
        if (rewardedAd != null) {
            rewardedAd.show(this, new RewardedAdClickListener(this, 1));
        } else {
            loadRewardedAd();
        }
    }

    public final boolean hasAcceptedTerms() {
        // A missing key counts as not accepted, as does a stored 0.
        return settings.contains("termsofuse") && settings.getInt("termsofuse", 0) != 0;
    }

    public final void showTermsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = dialogView.findViewById(R.id.checkAgreement);
        TextView linkView = dialogView.findViewById(R.id.button);
        builder.setView(dialogView);
        builder.setTitle(R.string.title_terms_of_use);
        builder.setMessage(R.string.alert_terms_of_use);
        builder.setPositiveButton(R.string.ok_button_text, EmptyDialogListener.instance);
        builder.setNegativeButton(R.string.cancel_button_text, MessageCancelDialogListener.instance);
        AlertDialog alert = builder.create();
        // The dialog is shown before getButton is called, since AlertDialog has no buttons until
        // shown.
        alert.show();
        linkView.setOnClickListener(new TermsAcceptListener(this, alert));
        // Setting the button's own click listener keeps the dialog open after OK, so
        // TermsCheckListener decides from the checkbox whether to close it.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new TermsCheckListener(this, checkBox, alert));
    }

    public final void showCommentDialog() {
        playClickSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_sheet_comment, null);
        // Stored in a field so the OK handler can read the typed text after this method returns.
        commentEditText = dialogView.findViewById(R.id.editcomment);
        builder.setView(dialogView);
        builder.setMessage(R.string.chat_write_message);
        builder.setPositiveButton(R.string.ok_button_text, new MultiActionDialogListener(this, 0));
        builder.setNegativeButton(R.string.cancel_button_text, new LikeOrMessageDialogListener(this, 1));
        AlertDialog dialog = builder.create();
        // The neutral button is added to the built dialog; DialogChoiceListener with tag 1 handles
        // attaching an image.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.chat_attach_image), new DialogChoiceListener(this, 1));
        dialog.show();
    }

    // the picked image with the text kept from the write dialog
    public final void showImageMessageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_message_image, null);
        ImageView imageView = dialogView.findViewById(R.id.imageSelect);
        imageView.setImageBitmap(imageBitmap);
        EditText editText = dialogView.findViewById(R.id.editcomment);
        // Text typed before the image was picked is restored from newMessageText.
        editText.setText(newMessageText);
        builder.setView(dialogView);
        builder.setMessage(R.string.chat_write_message);
        builder.setPositiveButton(R.string.ok_button_text, new MessageSendDialogListener(this, editText));
        builder.setNegativeButton(R.string.cancel_button_text, new LikeOrMessageDialogListener(this, 1));
        builder.show();
    }

    public final void loadLikedMessages() {
        int i = 0;
        if (settings.contains("mesidlike")) {
            // Set order is arbitrary, so the array order carries no meaning; each entry must be a
            // decimal integer or parseInt throws.
            Set<String> likedMessageIdSet = settings.getStringSet("mesidlike", new HashSet<String>());
            int[] ids = new int[likedMessageIdSet.size()];
            for (String mesid : likedMessageIdSet) {
                ids[i] = Integer.parseInt(mesid);
                i++;
            }
            // The array is replaced only when the key exists; otherwise any earlier array is kept.
            likedMessageIds = ids;
        }
    }

    public final String getDeviceCode() {
        return Tech_Activity.generateUserId(this);
    }

    public static void openProfile(Message_Activity activity, String uid) {
        Intent intent;
        // A uid equal to this device's code opens the own profile, which needs no user_id extra.
        if (uid.equals(activity.getDeviceCode())) {
            intent = new Intent(activity, My_Profile_Activity.class);
        } else {
            intent = new Intent(activity, Other_Profile_Activity.class);
            intent.putExtra("user_id", uid);
        }
        intent.putExtra("server", activity.serverId);
        activity.startActivity(intent);
    }

    // mode 1: own message (delete), 11: someone else's (report)
    public static void showConfirmDialog(Message_Activity activity, String messageId, int mode) {
        activity.reportTargetId = messageId;
        String itemText = "";
        // Any mode other than 1 or 11 yields a single item with empty text.
        if (mode == 1) {
            itemText = activity.getResources().getString(R.string.delete_text);
        } else if (mode == 11) {
            itemText = activity.getResources().getString(R.string.report_message_text);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String[] items = { itemText };
        builder.setItems(items, new MessageDeleteDialogListener(activity, mode));
        builder.setCancelable(true);
        builder.show();
    }

    public static boolean isLikedMessage(Message_Activity activity, String messageId) {
        // messageId must be a decimal integer or parseInt throws; the check is a linear scan.
        int id = Integer.parseInt(messageId);
        if (activity.likedMessageIds != null) {
            for (int likedId : activity.likedMessageIds) {
                if (likedId == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void likeOrUnlikeMessage(Message_Activity activity, int like, String messageId) {
        new LikeMessageTask(activity, like, messageId).execute();
    }

    public final String postForm(String path, FormBody formBody) {
        // RequestHelper.buildPostRequest builds the request from serverUrl, path and the form, and
        // sendRequest runs it on the calling thread.
        return sendRequest(RequestHelper.buildPostRequest(new StringBuilder(), serverUrl, path, new Request.Builder(), formBody));
    }

    public final String sendRequest(Request request) {
        try {
            // execute() blocks, so callers run this from doInBackground; a new OkHttpClient is
            // made for each call.
            Response response = new OkHttpClient().newCall(request).execute();
            // A non-success status is turned into an IOException and handled by the catch below,
            // which only logs it.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            } else {
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the whole body and closes it.
                    responseBody = body.string();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseBody;
    }

    /**
     * One feed row; likeCount is the only mutable field, so it can be changed in place without a
     * reload.
     */
    public static class MessageItem {
        public final String messageId;
        public final String time;
        public final String authorName;
        public final String text;
        public final String avatarId;
        public int likeCount;
        public final int commentCount;
        public final int hasImage;

        public MessageItem(String messageId, String time, String authorName, String text, String avatarId, int likeCount, int commentCount, int hasImage) {
            this.messageId = messageId;
            this.time = time;
            this.authorName = authorName;
            this.text = text;
            this.avatarId = avatarId;
            this.likeCount = likeCount;
            this.commentCount = commentCount;
            this.hasImage = hasImage;
        }
    }

    /**
     * Looks up the views of one inflated row once and keeps the activity for the row listeners.
     */
    public static class MessageHolder {
        public final Message_Activity activity;
        public final TextView timeView, authorView, messageView, likeCountView;
        public final ImageView avatarView, likeButton, messageImageView;
        public final Button menuButton, commentButton;

        public MessageHolder(Message_Activity activity, View view) {
            this.activity = activity;
            timeView = view.findViewById(R.id.time);
            authorView = view.findViewById(R.id.author);
            messageView = view.findViewById(R.id.message);
            likeCountView = view.findViewById(R.id.likeCount);
            avatarView = view.findViewById(R.id.ava);
            likeButton = view.findViewById(R.id.likeButton);
            messageImageView = view.findViewById(R.id.messageimage);
            menuButton = view.findViewById(R.id.menu);
            commentButton = view.findViewById(R.id.commentButton);
        }
    }

    public static class MessageAdapter extends ArrayAdapter<MessageItem> {
        public final Message_Activity messageActivity;

        public MessageAdapter(Message_Activity activity) {
            // Backed by the static messages list, so notifyDataSetChanged after editing that list
            // redraws the rows.
            super(activity, R.layout.message_list_item, messages);
            this.messageActivity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageItem item = getItem(position);
            Message_Activity activity = messageActivity;
            // A new row is inflated on every call, so no view state needs to be reset from an
            // earlier item.
            View view = LayoutInflater.from(activity).inflate(R.layout.message_list_item, parent, false);
            MessageHolder holder = new MessageHolder(activity, view);
            holder.timeView.setText(item.time);
            holder.authorView.setText(item.authorName);
            holder.messageView.setText(item.text);
            // With a count of 0 the count text and heart keep their layout defaults, even if the
            // message is in likedMessageIds.
            if (item.likeCount != 0) {
                holder.likeCountView.setText(String.valueOf(item.likeCount));
                if (isLikedMessage(activity, item.messageId)) {
                    holder.likeButton.setImageResource(R.drawable.like_red);
                    holder.likeCountView.setTextColor(activity.getResources().getColor(R.color.colorLikeRed));
                }
            }
            if (item.commentCount != 0) {
                holder.commentButton.setText(activity.getResources().getString(R.string.chat_comments_button) + " " + item.commentCount);
            }
            // Rows whose name was replaced by anonim_text get no avatar request.
            if (!item.authorName.equals(activity.getResources().getString(R.string.anonim_text))) {
                Picasso.with(activity).load(activity.serverUrl + "images/profile/small/" + item.avatarId + ".jpg")
                        .transform(new CircleCropTransformation()).into(holder.avatarView);
            }
            // Messages with hasImage nonzero show the small image named by the message id.
            if (item.hasImage != 0) {
                holder.messageImageView.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(activity.serverUrl + "images/message/small/" + item.messageId + ".jpg").into(holder.messageImageView);
            }
            // Each listener gets the row's item, so clicks act on that message.
            holder.likeButton.setOnClickListener(new MultiClickListener(this, item, holder.likeButton, holder.likeCountView));
            holder.authorView.setOnClickListener(new MessageActionClickListener(this, item));
            holder.avatarView.setOnClickListener(new MessageItemOwnerClickListener(holder, item));
            holder.messageView.setOnClickListener(new MessageCommentOpenClickListener(holder, item));
            holder.commentButton.setOnClickListener(new MessageCommentLaunchClickListener(holder, item));
            holder.messageImageView.setOnClickListener(new MessageImageClickListener(holder, item));
            holder.menuButton.setOnClickListener(new MessageItemDeleteClickListener(holder, item));
            return view;
        }
    }

    public static class LoadMessagesTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Message_Activity> activityRef;
        public final int direction;

        public LoadMessagesTask(Message_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            // The direction is fixed at construction; later changes to loadDirection do not affect
            // a task already made.
            this.direction = activity.loadDirection;
        }

        @Override
        public void onPreExecute() {
            Message_Activity activity = activityRef.get();
            activity.isLoading = true;
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Void... voids) {
            Message_Activity activity = activityRef.get();
            // A gone or finishing activity gets "" without a request; onPostExecute returns early
            // in that case.
            if (activity == null || activity.isFinishing()) return "";

            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("lat", activity.lat)
                    .add("lon", activity.lon)
                    .add("radius", String.valueOf(activity.maxRadius * 10))
                    .add("vip_status", activity.vipStatus)
                    .add("up_or_down", String.valueOf(direction))
                    .add("end_message_id", activity.endMessageId)
                    .build();
            return activity.postForm("communities/messages/load_messages.php", formBody);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Message_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            activity.progressBar.setVisibility(View.INVISIBLE);
            // A null result leaves the list and isLoading untouched.
            if (result == null) return;
            try {
                JSONArray items = new JSONArray(new JSONTokener(result));
                // Directions 0 and 1 replace the list; direction 2 appends the next page to it.
                if (direction != 2) {
                    messages.clear();
                }
                // Reset first so an empty array stops paging.
                activity.remainingMessages = 0;
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM HH:mm");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject jsonObject = items.getJSONObject(i);
                    // Every item repeats rm and mynm, so the values from the last item are kept.
                    activity.remainingMessages = jsonObject.getInt("rm");
                    activity.myName = jsonObject.getString("mynm");
                    // The last item's mid becomes the cursor for the next page.
                    activity.endMessageId = jsonObject.getString("mid");
                    String name = jsonObject.getString("nm");
                    // The time is dt seconds shifted by the device clock minus ns, e.g. dt 1000,
                    // ns 1600 and a device time of 1600500 ms give 1000000 + 500 = 1000500 ms; an
                    // empty nm becomes anonim_text.
                    messages.add(new MessageItem(jsonObject.getString("mid"),
                            dateFormat.format(jsonObject.getLong("dt") * 1000 + (System.currentTimeMillis() - jsonObject.getLong("ns") * 1000)),
                            name.equals("") ? activity.getResources().getString(R.string.anonim_text) : name,
                            jsonObject.getString("ms"), jsonObject.getString("uid"),
                            jsonObject.getInt("lc"), jsonObject.getInt("cc"), jsonObject.getInt("is")));
                }
                activity.adapter.notifyDataSetChanged();
                // Direction 1 jumps to the first row, where the user's new message appears.
                if (direction == 1) {
                    activity.listView.setSelection(0);
                }
                // Cleared only after a successful parse.
                activity.isLoading = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static class LoadMyNameTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Message_Activity> activityRef;

        public LoadMyNameTask(Message_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Message_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            return activity.postForm("communities/profiles/my_profile.php", new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .build());
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Message_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || result == null) return;

            try {
                JSONArray items = new JSONArray(new JSONTokener(result));
                // The name comes from the first element; an empty array leaves myName empty, so
                // the next onResume asks again.
                if (items.length() != 0) {
                    activity.myName = items.getJSONObject(0).getString("nm");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static class CreateMessageTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Message_Activity> activityRef;

        public CreateMessageTask(Message_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Message_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", activity.getDeviceCode())
                    .addFormDataPart("lat", activity.lat)
                    .addFormDataPart("lon", activity.lon)
                    .addFormDataPart("vip_status", activity.vipStatus)
                    .addFormDataPart("message_text", activity.newMessageText);
            // The image is attached only when both the flag and a decoded bitmap are present.
            if (activity.sendingImage && activity.imageBitmap != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // JPEG quality 20 keeps the upload small.
                activity.imageBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
                builder.addFormDataPart("image", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bos.toByteArray()));
            }
            // Multipart bodies go through sendRequest directly, as postForm only takes a FormBody.
            return activity.sendRequest(new Request.Builder()
                    .url(activity.serverUrl + "communities/messages/create_message.php")
                    .post(builder.build())
                    .build());
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Message_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || result == null) return;

            try {
                // The parse only checks that the answer is a JSON array; its content is not used.
                new JSONArray(new JSONTokener(result));
                activity.showToast(activity.getResources().getString(R.string.your_message_has_been_sended));
                activity.newMessageText = "";
                activity.sendingImage = false;
                activity.imageBitmap = null;
                // The reload uses whatever loadDirection holds now, copied when the task is made.
                new LoadMessagesTask(activity).execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Deletes (or, as ReportMessageTask, reports) the message reportTargetId; a non-empty answer shows its toast.
    public static class DeleteMessageTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Message_Activity> activityRef;
        private final String path;
        /**
         * A string resource id, also used in onPostExecute to tell deletion from reporting.
         */
        private final int toast;

        public DeleteMessageTask(Message_Activity activity) {
            this(activity, "communities/messages/delete_message.php", R.string.toast_del_message_sended_text);
        }

        /**
         * Package-private; ReportMessageTask supplies its own path and toast.
         */
        DeleteMessageTask(Message_Activity activity, String path, int toast) {
            this.activityRef = new WeakReference<>(activity);
            this.path = path;
            this.toast = toast;
        }

        @Override
        public String doInBackground(Void... voids) {
            Message_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            return activity.postForm(path, new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("message_id", activity.reportTargetId)
                    .add("st_or_vip", activity.vipStatus)
                    .build());
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Message_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || result == null) return;

            try {
                // An empty array shows no toast and keeps reportTargetId.
                if (new JSONArray(new JSONTokener(result)).length() != 0) {
                    activity.showToast(activity.getResources().getString(toast));
                    activity.reportTargetId = "";
                    // Only deletion reloads the feed; a report leaves the list as it is.
                    if (toast == R.string.toast_del_message_sended_text) activity.reloadMessages();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same fields to the report path and shows its own toast without reloading.
     */
    public static class ReportMessageTask extends DeleteMessageTask {
        public ReportMessageTask(Message_Activity activity) {
            super(activity, "communities/messages/report_message.php", R.string.toast_report_message_sended_text);
        }
    }

    // like 1 posts like_message.php, 0 unlike_message.php
    public static class LikeMessageTask extends AsyncTask<Void, Void, String> {
        /**
         * There is no onPostExecute, so the server's answer is ignored.
         */
        private final WeakReference<Message_Activity> activityRef;
        public final int like;
        public final String messageId;

        public LikeMessageTask(Message_Activity activity, int like, String messageId) {
            this.activityRef = new WeakReference<>(activity);
            this.like = like;
            this.messageId = messageId;
        }

        @Override
        public String doInBackground(Void... voids) {
            Message_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            return activity.postForm(like == 1 ? "communities/messages/like_message.php" : "communities/messages/unlike_message.php",
                    new FormBody.Builder()
                            .add("user_id", activity.getDeviceCode())
                            .add("message_id", messageId)
                            .add("vip_status", activity.vipStatus)
                            .build());
        }
    }

    public static class RewardedLoadCallback extends RewardedAdLoadCallback {
        public final Message_Activity outer;

        public RewardedLoadCallback(Message_Activity outer) {
            this.outer = outer;
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            // Stored for showRewardAd; the content callback gets this callback object.
            outer.rewardedAd = ad;
            ad.setFullScreenContentCallback(new MessageStateCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Cleared so showRewardAd requests a new ad instead of showing.
            outer.rewardedAd = null;
        }
    }

    /**
     * Picasso transformation that crops an image to its centred square and draws it as a circle.
     */
    public static class CircleCropTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // For a 300x200 source, size is 200 and the crop starts at x 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            // createBitmap can return the source itself when the crop covers it all, so the source
            // is recycled only when a new bitmap was made.
            if (squared != source) {
                source.recycle();
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            new Canvas(bitmap).drawCircle(r, r, r, paint);
            // The square is no longer needed once drawn; the returned circle is a separate bitmap.
            squared.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso uses this key to cache transformed images apart from the untransformed ones.
            return "circle";
        }
    }
}
