/*
 * Shows the user's community profile: statistics, status, who last thanked them, and a round
 * avatar, all fetched from one of three servers chosen by an intent extra. Each server call runs
 * in a static AsyncTask that holds the activity only through a WeakReference and writes the raw
 * reply into the shared lastResponse field. ProfileLoadTask fills the views. ChangeNameTask sends
 * userName and fills them again from the reply. Avatar changes go from pickImage, through the
 * permission and picker results, to a preview dialog, then to resizeImageToFile and an upload
 * task, and a successful large upload reloads the profile.
 */
package tat.example.ildar.seer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import app.handlers.ChangeNameCancelListener;
import app.handlers.ChangeNameOkListener;
import app.handlers.CommentOrTermsClickListener;
import app.handlers.DialogCancelListener2;
import app.handlers.DialogDismissListener;
import app.handlers.DialogOptionClickListener;
import app.handlers.MainCancelOrProfileDialogListener;
import app.handlers.MainProfileClickListener2;
import app.handlers.ProfileDismissListener;
import app.handlers.ProfileDismissListener2;
import app.handlers.ProfileImageClickListener;
import app.handlers.ProfileSaveClickListener;
import app.handlers.SoundLoadCompleteListener3;
import app.handlers.TermsCheckListener2;
import app.handlers.TermsLinkClickListener;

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

public class My_Profile_Activity extends AppCompatActivity {

    public static final int defaultInt = 0;

    /**
     * Shows the circular avatar. It also opens the image flow through ProfileSaveClickListener,
     * which is set in onCreate.
     */
    public ImageView avatarView;
    public ProgressBar progressBar;
    /**
     * Set to 1 when the profile reply reports an image, and to 0 after DeleteImageTask succeeds;
     * code outside this file can branch on it.
     */
    public int avatarState;
    /**
     * Written by every task's doInBackground on a worker thread and returned as that task's
     * result, so a new call overwrites the reply of the previous one.
     */
    public String lastResponse;
    /**
     * Sent as user_name by ChangeNameTask, so it must be set before that task runs; both profile
     * tasks clear it to "" once a reply has been parsed.
     */
    public String userName = "";
    /**
     * Holds the last toast so that showToast can cancel it before showing the next one.
     */
    public Toast toast;
    public String thankedUserText;
    public String thankedMarkerText;
    public TextView nickNameView, markerCountView, posConfirmView, posConfirmMyMarkerView, posLikeView, posLikeMyMarkerView, myRateView, likeMeUserNameView, statusView;
    /**
     * Raw "usim" value from the profile reply; it is parsed as an int, and any nonzero value means
     * the server has a stored avatar.
     */
    public String hasImageFlag;

    /**
     * Filesystem path of the picked image, set in onActivityResult and read by the preview dialog
     * and by both upload tasks.
     */
    public String imagePath;

    public SharedPreferences prefs;

    /**
     * The two pending flags are consumed in onResume, which clears each one before checking the
     * terms, so each request shows its dialog at most once.
     */
    public boolean avatarTermsPending;
    public boolean nameTermsPending;

    /**
     * Stays null if the "server" extra is anything other than 1, 2 or 3, and every request URL is
     * built by appending a path to it.
     */
    public String serverUrl;
    public int soundId;
    public SoundPool soundPool;
    /**
     * Gate for playClickSound; while it is false, clicks make no sound.
     */
    public boolean soundEnabled;

    /**
     * The nickname field of the open set-name dialog, kept as a field so listeners outside this
     * method can read the typed name.
     */
    public EditText nameEdit;

    /**
     * Set on the worker thread when a large upload throws, then read and reset to false in that
     * task's onPostExecute.
     */
    public boolean uploadFailed;

    /**
     * Setup order matters: prefs and the sound pool must exist before any listener fires, and
     * serverUrl must be set before ProfileLoadTask starts, because its background thread reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_profile_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Same preferences file that hasAcceptedTerms reads for the "termsofuse" key.
        prefs = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();

        // The load listener is registered before load() is called, so the completion callback for
        // the click sound cannot be missed.
        soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener3(this));
        soundId = soundPool.load(this, R.raw.click, 1);

        // адрес сервера
        int serverSelect = getIntent().getIntExtra("server", 1);
        // The extra defaults to 1 when absent, so an intent without it uses the first server.
        if (serverSelect == 1) {
            serverUrl = "http://203.0.113.1/";
        } else if (serverSelect == 2) {
            serverUrl = "http://203.0.113.2/";
        } else if (serverSelect == 3) {
            serverUrl = "http://203.0.113.3/";
        }

        // Кнопки
        Button enlargeRatingbutton = findViewById(R.id.enlargeratingbutton);

        nickNameView = findViewById(R.id.textView);
        markerCountView = findViewById(R.id.textViewMarkerCount);
        posConfirmView = findViewById(R.id.textViewPosConfirm);
        posConfirmMyMarkerView = findViewById(R.id.textViewPosConfirmMyMarker);
        posLikeView = findViewById(R.id.textViewPosLike);
        posLikeMyMarkerView = findViewById(R.id.textViewPosLikeMyMarker);
        myRateView = findViewById(R.id.textViewMyRate);
        likeMeUserNameView = findViewById(R.id.textViewLikeMeUserName);
        avatarView = findViewById(R.id.avatarImageView);
        statusView = findViewById(R.id.textViewMyStatus);

        progressBar = findViewById(R.id.progressBar);
        // Stays visible until ProfileLoadTask hides it in onPostExecute, on success, on empty or
        // null replies, and on JSON errors.
        progressBar.setVisibility(View.VISIBLE);

        thankedUserText = getResources().getString(R.string.user_nick_thanked_text);
        thankedMarkerText = getResources().getString(R.string.marker_thanked_text);

        // получаем данные
        new ProfileLoadTask(this).execute();

        // Создать ник
        String nickNamePrompt = getResources().getString(R.string.create_nickname_text) + " " + getResources().getString(R.string.pen);
        // The prompt is set after the task starts, but onPostExecute runs on the main thread only
        // after onCreate returns, so a non-empty server nickname still replaces this text.
        nickNameView.setText(nickNamePrompt);

        // The integer arguments here and below select behaviour inside the handler classes.
        nickNameView.setOnClickListener(new MainProfileClickListener2(this, 1));

        avatarView.setOnClickListener(new ProfileSaveClickListener(this, 1));
    }

    /**
     * Posts the device code to my_profile.php and expects a JSON array whose first object carries
     * the profile fields; the result String is null on network failure.
     */
    public static class ProfileLoadTask extends AsyncTask<Void, Void, String> {
        /**
         * A weak reference, so a finished activity can be collected while the request is still in
         * flight; every callback re-reads it and stops if it is gone.
         */
        public final WeakReference<My_Profile_Activity> activityRef;

        public ProfileLoadTask(My_Profile_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... param) {
            My_Profile_Activity activity = activityRef.get();
            // Returns "" and not null when the activity is gone, and onPostExecute then stops at
            // its own null or finishing check.
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .build();

            Request request = new Request.Builder()
                    .url(activity.serverUrl + "communities/profiles/my_profile.php")
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // A non-2xx status is turned into an IOException, so the catch below handles HTTP
                // errors and network errors in the same way.
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                ResponseBody body = response.body();
                if (body != null) {
                    // body.string() reads the whole reply and closes the body.
                    activity.lastResponse = body.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Null marks the failure, and onPostExecute only hides the progress bar in that
                // case.
                activity.lastResponse = null;
            }
            return activity.lastResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            My_Profile_Activity activity = activityRef.get();
            // Runs on the main thread, so touching the views here is allowed; it stops early if
            // the activity has gone away during the request.
            if (activity == null || activity.isFinishing()) return;

            try {
                // A null result means the request failed: the spinner is hidden and the views keep
                // whatever they showed before.
                if (s == null) {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    return;
                }

                JSONArray jArray = new JSONArray(new JSONTokener(s));

                // An empty array means the server has no profile for this device code, so the
                // statistics views are left untouched.
                if (jArray.length() == 0) {
                    activity.userName = "";
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    return;
                }

                JSONObject jObject = jArray.getJSONObject(0);

                // An empty "nm" keeps the "create nickname" prompt set in onCreate, so a user
                // without a name can still tap to create one.
                if (!jObject.getString("nm").equals("")) {
                    activity.nickNameView.setText(jObject.getString("nm"));
                }

                activity.markerCountView.setText(jObject.getString("mc"));
                activity.posConfirmView.setText(jObject.getString("pc"));
                activity.posConfirmMyMarkerView.setText(jObject.getString("pcmm"));
                activity.posLikeView.setText(jObject.getString("pl"));
                activity.posLikeMyMarkerView.setText(jObject.getString("plmm"));
                activity.myRateView.setText(jObject.getString("mr"));

                activity.hasImageFlag = jObject.getString("usim");

                String lmUserName = jObject.getString("lmun");

                // "lmui" equal to "0" means nobody has thanked the user, and the view is then left
                // unchanged; otherwise an empty "lmun" selects the anonymous wording.
                if (!jObject.getString("lmui").equals("0")) {
                    if (lmUserName.equals("")) {
                        String text = activity.getResources().getString(R.string.marker_thanked_anonim_user);
                        activity.likeMeUserNameView.setText(text);
                    } else {
                        String simple = activity.thankedUserText + " " + lmUserName + " " + activity.thankedMarkerText;
                        SpannableString boldcontent = new SpannableString(simple);
                        // Colours only the name inside the built sentence. For example, if
                        // thankedUserText is 10 characters long and the name is "Bob", then st is
                        // 11 and end is 14, so the span covers exactly "Bob".
                        int st = simple.indexOf(lmUserName);
                        int end = st + lmUserName.length();
                        boldcontent.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorNickName)), st, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity.likeMeUserNameView.setText(boldcontent);
                    }
                }

                // A nonzero flag starts an asynchronous Picasso load; zero shows the empty-avatar
                // background instead.
                if (Integer.parseInt(activity.hasImageFlag) != 0) {
                    activity.avatarState = 1;
                    loadAvatar(activity);
                } else {
                    activity.avatarView.setBackgroundResource(R.drawable.empty_avatar);
                }

                // "us" equal to "0" shows the banned status in red; any other value shows active
                // in green.
                if (jObject.getString("us").equals("0")) {
                    activity.statusView.setText(activity.getResources().getString(R.string.status_banned));
                    activity.statusView.setTextColor(activity.getResources().getColor(R.color.colorLikeRed));
                } else {
                    activity.statusView.setText(activity.getResources().getString(R.string.status_active));
                    activity.statusView.setTextColor(activity.getResources().getColor(R.color.colorRepostGreen));
                }

                activity.progressBar.setVisibility(View.INVISIBLE);
                // Clearing userName here means a later ChangeNameTask never resends an old name
                // unless it is set again.
                activity.userName = "";
            } catch (JSONException e) {
                activity.progressBar.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the device code together with userName to change_my_name.php. The reply has the same
     * shape as in ProfileLoadTask, and onPostExecute refreshes every view from it but never shows
     * or hides the progress bar.
     */
    public static class ChangeNameTask extends AsyncTask<Void, Void, String> {
        public final WeakReference<My_Profile_Activity> activityRef;

        public ChangeNameTask(My_Profile_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... param) {
            My_Profile_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("user_name", activity.userName)
                    .build();

            Request request = new Request.Builder()
                    .url(activity.serverUrl + "communities/profiles/change_my_name.php")
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                ResponseBody body = response.body();
                if (body != null) {
                    activity.lastResponse = body.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.lastResponse = null;
            }
            return activity.lastResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            My_Profile_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            try {
                // On a failed request the views are left unchanged and userName keeps the name
                // that was attempted.
                if (s == null) {
                    return;
                }

                JSONArray jArray = new JSONArray(new JSONTokener(s));

                if (jArray.length() == 0) {
                    activity.userName = "";
                    return;
                }

                JSONObject jObject = jArray.getJSONObject(0);

                if (!jObject.getString("nm").equals("")) {
                    activity.nickNameView.setText(jObject.getString("nm"));
                }

                activity.markerCountView.setText(jObject.getString("mc"));
                activity.posConfirmView.setText(jObject.getString("pc"));
                activity.posConfirmMyMarkerView.setText(jObject.getString("pcmm"));
                activity.posLikeView.setText(jObject.getString("pl"));
                activity.posLikeMyMarkerView.setText(jObject.getString("plmm"));
                activity.myRateView.setText(jObject.getString("mr"));

                activity.hasImageFlag = jObject.getString("usim");

                String lmUserName = jObject.getString("lmun");

                if (!jObject.getString("lmui").equals("0")) {
                    if (lmUserName.equals("")) {
                        String text = activity.getResources().getString(R.string.marker_thanked_anonim_user);
                        activity.likeMeUserNameView.setText(text);
                    } else {
                        String simple = activity.thankedUserText + " " + lmUserName + " " + activity.thankedMarkerText;
                        SpannableString boldcontent = new SpannableString(simple);
                        int st = simple.indexOf(lmUserName);
                        int end = st + lmUserName.length();
                        boldcontent.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorNickName)), st, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity.likeMeUserNameView.setText(boldcontent);
                    }
                }

                if (Integer.parseInt(activity.hasImageFlag) != 0) {
                    activity.avatarState = 1;
                    loadAvatar(activity);
                } else {
                    activity.avatarView.setBackgroundResource(R.drawable.empty_avatar);
                }

                if (jObject.getString("us").equals("0")) {
                    activity.statusView.setText(activity.getResources().getString(R.string.status_banned));
                    activity.statusView.setTextColor(activity.getResources().getColor(R.color.colorLikeRed));
                } else {
                    activity.statusView.setText(activity.getResources().getString(R.string.status_active));
                    activity.statusView.setTextColor(activity.getResources().getColor(R.color.colorRepostGreen));
                }

                // Cleared only after a full parse; when a JSONException is thrown, userName still
                // holds the submitted name.
                activity.userName = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // UploadSmallImageTask
    public static class UploadSmallImageTask extends AsyncTask<Void, Void, String> {
        /**
         * Uploads the 250 by 250 square avatar made by resizeImageToFile with isAvatar true. It
         * has no onPostExecute, so its result goes no further than lastResponse.
         */
        public final WeakReference<My_Profile_Activity> activityRef;

        public UploadSmallImageTask(My_Profile_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            My_Profile_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();

            // Writes to the same cache file that the large upload uses, so each call overwrites
            // the previous image.
            File file = activity.resizeImageToFile(activity.imagePath, true);

            // The extension is taken from the picked path. For example, "/x/photo.png" gives
            // "png", so the part is named "<deviceCode>.png", which the server can map to this
            // user.
            String imageType = activity.imagePath.substring(activity.imagePath.lastIndexOf(".") + 1);
            String fileName = activity.getDeviceCode() + "." + imageType;

            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
            MultipartBody requestBody = multipartBodyBuilder
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("image", fileName, RequestBody.create(MediaType.parse("image/*"), file))
                    .build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(activity.serverUrl + "communities/profiles/upload_small_image_profile.php");
            requestBuilder.post(requestBody);

            Request request = requestBuilder.build();
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                // "throw1" stays in lastResponse if the reply has no body; it is set only after
                // the status check has passed.
                activity.lastResponse = "throw1";
                ResponseBody body = response.body();
                if (body != null) {
                    activity.lastResponse = body.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When an IOException is thrown, this returns whatever lastResponse held before,
            // because this task does not reset it.
            return activity.lastResponse;
        }
    }

    /**
     * Uploads the large version of the picked image behind a modal ProgressDialog. On success it
     * reloads the profile, so the new small avatar is fetched through loadAvatar.
     */
    public static class UploadLargeImageTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog nDialog;
        public final WeakReference<My_Profile_Activity> activityRef;

        public UploadLargeImageTask(My_Profile_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            My_Profile_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();

            // With isAvatar false, the image keeps its aspect ratio and its longer side is capped
            // at 1800 px.
            File file = activity.resizeImageToFile(activity.imagePath, false);

            String imageType = activity.imagePath.substring(activity.imagePath.lastIndexOf(".") + 1);
            String fileName = activity.getDeviceCode() + "." + imageType;

            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
            MultipartBody requestBody = multipartBodyBuilder
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("image", fileName, RequestBody.create(MediaType.parse("image/*"), file))
                    .build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(activity.serverUrl + "communities/profiles/upload_large_image_profile.php");
            requestBuilder.post(requestBody);

            Request request = requestBuilder.build();
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                activity.lastResponse = "throw1";
                ResponseBody body = response.body();
                if (body != null) {
                    activity.lastResponse = body.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Both the null reply and the uploadFailed flag mark the failure; onPostExecute
                // decides only by the flag.
                activity.lastResponse = null;
                activity.uploadFailed = true;
            }
            return activity.lastResponse;
        }

        /**
         * Runs on the main thread after the upload. The dialog is dismissed first, so the toast
         * and the reload are not hidden behind it.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (nDialog != null) {
                nDialog.dismiss();
            }
            My_Profile_Activity activity = activityRef.get();
            // Success clears the avatar background and starts ProfileLoadTask again, and that task
            // sets the placeholder or the new image.
            if (!activity.uploadFailed) {
                activity.showToast(activity.getResources().getString(R.string.image_has_been_sended));
                activity.avatarView.setBackgroundResource(R.drawable.empty);
                new ProfileLoadTask(activity).execute();
            } else {
                activity.showToast(activity.getResources().getString(R.string.image_has_been_error_sended));
                // Reset here so that the next upload starts with the flag cleared.
                activity.uploadFailed = false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            My_Profile_Activity activity = activityRef.get();
            nDialog = new ProgressDialog(activity);
            nDialog.setMessage(activity.getResources().getString(R.string.image_sending));
            nDialog.show();
        }
    }

    // DeleteImageTask
    public static class DeleteImageTask extends AsyncTask<Void, Void, String> {
        /**
         * Asks delete_profile_image.php to remove this device's avatar. On a non-null result,
         * onPostExecute switches the view back to the empty avatar and sets avatarState to 0.
         */
        public final WeakReference<My_Profile_Activity> activityRef;

        public DeleteImageTask(My_Profile_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... param) {
            My_Profile_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .build();

            Request request = new Request.Builder()
                    .url(activity.serverUrl + "communities/profiles/delete_profile_image.php")
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                ResponseBody body = response.body();
                if (body != null) {
                    activity.lastResponse = body.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return activity.lastResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            My_Profile_Activity activity = activityRef.get();
            // A null result skips every UI change, so the avatar view and avatarState stay as they
            // were.
            if (activity == null || activity.isFinishing() || s == null) return;

            activity.avatarView.setImageResource(R.drawable.empty);
            activity.avatarView.setBackgroundResource(R.drawable.empty_avatar);
            activity.showToast(activity.getResources().getString(R.string.avatar_deleted_text));
            // Matches the state that ProfileLoadTask sets when "usim" is zero.
            activity.avatarState = 0;
        }
    }

    /**
     * Always loads images/profile/small/<deviceCode>.jpg. Both memory and network caching are
     * disabled, so an avatar that was just uploaded is fetched fresh and not served from an older
     * copy.
     */
    public static void loadAvatar(My_Profile_Activity activity) {
        Picasso.with(activity)
                .load(activity.serverUrl + "images/profile/small/" + activity.getDeviceCode() + ".jpg")
                .placeholder(R.drawable.empty_avatar)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .transform(new CircleTransform())
                .into(activity.avatarView, null);
    }

    /**
     * A Picasso transformation that crops the centre square of the bitmap and paints it into a
     * circle of the same size with anti-aliasing.
     */
    public static class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();

            // The square side is the shorter edge. For a 400 by 300 source, size is 300, x is 50
            // and y is 0, so 50 px are cut from each side.
            int size = Math.min(width, height);

            int x = (width - size) / 2;
            int y = (height - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when no crop is needed, so the source is
            // recycled only when a new bitmap was made.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // Radius and centre are both half the side. For size 300, the circle is centred at
            // (150, 150) with radius 150, and the corners outside it stay transparent.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The square is only the shader's source and is no longer needed once the circle is
            // drawn, so it is recycled before the new bitmap is returned.
            squaredBitmap.recycle();
            return bitmap;
        }

        /**
         * Picasso uses this key to tell transformed results apart, so every CircleTransform output
         * shares the key "circle".
         */
        @Override
        public String key() {
            return "circle";
        }
    }

    /**
     * Decodes the picked file, shapes it for avatar or full use, and writes it as JPEG at quality
     * 20 to one fixed cache file, returning that File even when writing fails.
     */
    public File resizeImageToFile(String path, boolean isAvatar) {
        File dest = null;
        try {
            int IMG_RESIZE_DIMEN = 1800;
            // The same file name is used for every call, so only the latest resized image exists
            // on disk.
            dest = new File(getCacheDir() + File.separator + "12345.jpg");
            Bitmap bmpPic = BitmapFactory.decodeFile(path);
            // Avatar path: the same centre-square crop as CircleTransform, then scaled to 250 by
            // 250 without filtering.
            if (isAvatar) {
                int dimension = Math.min(bmpPic.getWidth(), bmpPic.getHeight());
                Bitmap squareBitmap = Bitmap.createBitmap(
                        bmpPic,
                        (bmpPic.getWidth() - dimension) / 2,
                        (bmpPic.getHeight() - dimension) / 2,
                        dimension,
                        dimension
                );
                if (squareBitmap != bmpPic) {
                    bmpPic.recycle();
                }
                // The square bitmap is not recycled here, because the scaled result can still be
                // the same object when the size already matches.
                bmpPic = Bitmap.createScaledBitmap(squareBitmap, 250, 250, false);
            } else {
                // Only images whose longer side is over 1800 px are scaled, and smaller ones are
                // compressed at their own size.
                if (Math.max(bmpPic.getWidth(), bmpPic.getHeight()) > IMG_RESIZE_DIMEN) {
                    if (bmpPic.getWidth() > bmpPic.getHeight()) {
                        // Landscape case: the width becomes 1800 and the height is divided by the
                        // aspect ratio. A 3600 by 2400 image has ratio 1.5 and becomes 1800 by
                        // 1200.
                        bmpPic = Bitmap.createScaledBitmap(bmpPic, IMG_RESIZE_DIMEN,
                                (int) Math.round(IMG_RESIZE_DIMEN /
                                        ((double) bmpPic.getWidth() / (double) bmpPic.getHeight())), false);
                    } else if (bmpPic.getHeight() > bmpPic.getWidth()) {
                        bmpPic = Bitmap.createScaledBitmap(bmpPic,
                                (int) Math.round(IMG_RESIZE_DIMEN /
                                        ((double) bmpPic.getHeight() / (double) bmpPic.getWidth())), IMG_RESIZE_DIMEN, false);
                    } else {
                        bmpPic = Bitmap.createScaledBitmap(bmpPic, IMG_RESIZE_DIMEN, IMG_RESIZE_DIMEN, false);
                    }
                }
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 20 applies to both avatar and full images; the format is always JPEG,
            // whatever the source format was.
            bmpPic.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos = new FileOutputStream(dest);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            dest.delete(); // no stale file from an earlier pick is uploaded: the upload fails instead
        }
        return dest;
    }

    /**
     * Shows the terms dialog for a pending avatar or name request only while the terms have not
     * yet been accepted.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (avatarTermsPending) {
            avatarTermsPending = false;
            if (!hasAcceptedTerms()) {
                showAvatarTermsDialog();
            }
        }
        if (nameTermsPending) {
            nameTermsPending = false;
            if (!hasAcceptedTerms()) {
                showNameTermsDialog();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound pool's native resources; playClickSound must not be called after
        // this.
        soundPool.release();
    }

    /**
     * Back navigation plays the click sound and finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the image picker started by pickImage and onRequestPermissionsResult;
        // a cancelled pick is ignored.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            try {
                Uri imgUri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                // Resolves the picked content Uri to a file path through the MediaStore DATA
                // column, and upload and preview both need that path.
                Cursor cursor = managedQuery(imgUri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(column_index);
                String imgType = imagePath.substring(imagePath.lastIndexOf(".") + 1);

                // Only these lower-case extensions open the preview; any other extension shows the
                // unsupported-format toast.
                if (imgType.equals("img") || imgType.equals("jpg") || imgType.equals("jpeg") || imgType.equals("gif") || imgType.equals("png") || imgType.equals("bmp")) {
                    showImagePreviewDialog();
                } else {
                    showToast(getResources().getString(R.string.image_not_support_format));
                }
            } catch (NullPointerException ignored) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 808 is the request code from pickImage. Only the first result, read storage, is checked
        // before the picker opens.
        if (requestCode == 808 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 10);
        }
    }

    // Numeric device code derived from the digits of ANDROID_ID and the serial number
    public final String getDeviceCode() {
        // Each number stays 0 when its source is missing or its digits do not parse as a long.
        // With both at 0 the code is (0 + 0 + 300) * 4 - 2678 + 9000000 = 8998522.
        long number1 = 0;
        long number2 = 0;
        if (Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) != null) {
            try {
                number1 = Long.parseLong(Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID).replaceAll("[^0-9]+", ""));
            } catch (NumberFormatException ignored) {
            }
        }

        try {
            if (Build.SERIAL != null) {
                number2 = Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException ignored) {
        }

        // The sum can overflow long when both digit strings are large, since the arithmetic is not
        // checked.
        long deviceCode = number1 + number2 + 300;
        deviceCode *= 4;
        deviceCode = deviceCode - (1339 * 2);
        deviceCode += 9000000;

        return String.valueOf(deviceCode);
    }

    /**
     * The terms count as accepted only if "termsofuse" is present and not 0.
     */
    public final boolean hasAcceptedTerms() {
        return prefs.contains("termsofuse") && prefs.getInt("termsofuse", 0) != 0;
    }

    public final void showToast(String mes) {
        try {
            if (this.isFinishing())
                return;

            // Cancelling the previous toast makes a new message replace the old one instead of
            // queueing behind it.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, mes, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * Builds the nickname dialog. The OK and Cancel handlers get this activity, so they can read
     * nameEdit and start ChangeNameTask.
     */
    public final void showSetNameDialog() {
        playClickSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        @SuppressLint("InflateParams") View dialogContentView = View.inflate(this, R.layout.dialog_set_name, null);
        nameEdit = dialogContentView.findViewById(R.id.editName);

        builder.setView(dialogContentView);
        builder.setTitle(R.string.create_nick_alert_text);
        builder.setPositiveButton(R.string.ok_button_text, new ChangeNameOkListener(this));
        builder.setNegativeButton(R.string.cancel_button_text, new ChangeNameCancelListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The handler receives the tapped index, so the order open, edit, delete is part of its
     * contract.
     */
    public final void showImageOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String[] imageOptionsList = {
                getResources().getString(R.string.open_text),
                getResources().getString(R.string.edit_text),
                getResources().getString(R.string.delete_text)
        };

        DialogInterface.OnClickListener dialogClickListener = new ProfileImageClickListener(this, 1);

        builder.setItems(imageOptionsList, dialogClickListener);

        builder.setCancelable(true);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The dialog still opens when imagePath points to no file; in that case it simply shows no
     * preview.
     */
    public final void showImagePreviewDialog() {
        File imgFile = new File(imagePath);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        @SuppressLint("InflateParams") View dialogContentView = View.inflate(this, R.layout.dialog_image_select, null);

        ImageView imageView = dialogContentView.findViewById(R.id.imageSelect);

        builder.setView(dialogContentView);
        builder.setTitle(R.string.image_select_with_avatar);
        builder.setPositiveButton(R.string.ok_button_text, new MainCancelOrProfileDialogListener(this, 1));
        builder.setNegativeButton(R.string.cancel_button_text, DialogCancelListener2.INSTANCE);

        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        }

        builder.show();
    }

    public final void pickImage() {
        boolean readStoragePermissionAllowed = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean writeStoragePermissionAllowed = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // The request is made only when both permissions are denied, and if either one is granted
        // the picker opens at once.
        if (!readStoragePermissionAllowed && !writeStoragePermissionAllowed) {
            if (!isFinishing()) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        808);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Plays at 0.12 volume on both channels, with priority 1, no loop and normal rate.
     */
    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1F);
        }
    }

    /**
     * The positive button's listener is replaced after show(), since getButton only returns it
     * once the dialog is shown. The replacement click does not auto-dismiss, so
     * DialogOptionClickListener can check the box first.
     */
    public final void showAvatarTermsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View dialogContentView = View.inflate(this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = dialogContentView.findViewById(R.id.checkAgreement);
        TextView button = dialogContentView.findViewById(R.id.button);
        builder.setView(dialogContentView);
        builder.setTitle(R.string.title_terms_of_use);
        builder.setMessage(R.string.alert_terms_of_use);
        builder.setPositiveButton(R.string.ok_button_text, DialogDismissListener.INSTANCE);
        builder.setNegativeButton(R.string.cancel_button_text, ProfileDismissListener.INSTANCE);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        button.setOnClickListener(new CommentOrTermsClickListener(this, alertDialog, 1));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new DialogOptionClickListener(this, checkBox, alertDialog, 1));
    }

    /**
     * Same layout and click override as showAvatarTermsDialog, but with the name-flow cancel, link
     * and check handlers.
     */
    public final void showNameTermsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View dialogContentView = View.inflate(this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = dialogContentView.findViewById(R.id.checkAgreement);
        TextView button = dialogContentView.findViewById(R.id.button);
        builder.setView(dialogContentView);
        builder.setTitle(R.string.title_terms_of_use);
        builder.setMessage(R.string.alert_terms_of_use);
        builder.setPositiveButton(R.string.ok_button_text, DialogDismissListener.INSTANCE);
        builder.setNegativeButton(R.string.cancel_button_text, ProfileDismissListener2.INSTANCE);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        button.setOnClickListener(new TermsLinkClickListener(this, alertDialog));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new TermsCheckListener2(this, checkBox, alertDialog));
    }
}
