/*
 * Shows another user's public profile: a name, four statistics and a circular avatar. onCreate
 * picks the server base URL from the server extra, reads user_id, binds the views and calls
 * applyBlockState. applyBlockState checks the id against the blocked ids in SharedPreferences and
 * then either hides the statistics or starts ProfileLoadTask. ProfileLoadTask and ReportTask each
 * post a user_id form off the main thread, store the raw reply in the shared responseBody field
 * and parse it as a JSON array on the main thread. Both hold the activity weakly and stop once it
 * is gone or finishing.
 */
package tat.example.ildar.seer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.handlers.AvatarClickListener;
import app.handlers.OtherProfileSoundLoadListener;
import app.handlers.ReportBlockListener;
import app.handlers.RequestHelper;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Shows another user's profile
public class Other_Profile_Activity extends AppCompatActivity
{
    public static final int INITIAL_VALUE        = 0;

    public boolean soundEnabled;
    public int clickSoundId;
    public SoundPool soundPool;

    /**
     * soundEnabled starts false and this class never sets it, so the click is silent until other
     * code turns it on.
     */
    public final void playClickSound()
    {
        if (soundEnabled)
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1);   // Playing sound
    }

    @Override
    public void onBackPressed()
    {
        playClickSound();
        finish();
    }

    public ImageView avatarView;
    public TextView markerCountLabel;
    public TextView posConfirmLabel;
    public TextView posLikeLabel;
    public TextView myRateLabel;
    public TextView nameView;
    public TextView markerCountView;
    public TextView posConfirmView;
    public TextView posLikeView;
    public TextView myRateView;
    /**
     * Shared by both tasks: each writes its reply here in doInBackground and returns it from the
     * same field.
     */
    public String responseBody;     // For interaction with server
    public SharedPreferences prefs; // Storage of settings
    /**
     * Filled by applyBlockState from the blockid preference set; stays null when that key is
     * absent.
     */
    public long blockedIds[];
    public String userId;
    /**
     * Set to 1 only when the profile reply carries a non-zero usim value.
     */
    public int avatarFlag;
    public ProgressBar progressBar;
    /**
     * Raw usim string from the profile reply; it is parsed with Integer.parseInt.
     */
    public String hasImageFlag;
    /**
     * Paths are appended directly to this value, so it must end with a slash.
     */
    public String serverUrl;
    public Button reportButton;

    /**
     * Builds the avatar URL as serverUrl + images/profile/small/ + userId + .jpg, so user 42 loads
     * images/profile/small/42.jpg under the chosen server. The image is cropped to a circle by
     * CircleTransform. Caching is off in memory and on disk, so a changed avatar shows the next
     * time the profile opens.
     */
    public static void loadAvatar(Other_Profile_Activity activity)            // We will put avatar image from the url
    {
        RequestCreator picassoRequest = Picasso.with(activity).load(activity.serverUrl + "images/profile/small/" + activity.userId+".jpg");

        picassoRequest.placeholder(R.drawable.empty_ava_comment);
        picassoRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        picassoRequest.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        picassoRequest.transform(new CircleTransform());
        picassoRequest.into(activity.avatarView, null);
    }

    /**
     * True only when userId matches one of blockedIds; set by applyBlockState.
     */
    public boolean blocked;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_profile_activity);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // Disable screen locking

        int maxSimultaneousSounds = 10;
        soundPool = new SoundPool.Builder().setMaxStreams(maxSimultaneousSounds).build();
        soundPool.setOnLoadCompleteListener(new OtherProfileSoundLoadListener(this));   // Loading the sound
        clickSoundId = soundPool.load(this, R.raw.click, 1);  // Initializing

        reportButton = (Button) findViewById(R.id.report);

        // Must be assigned before applyBlockState runs, because that method reads the blockid set
        // from it.
        prefs = getSharedPreferences("mysettings", MODE_PRIVATE);  // Getting shared preferences

        Intent intent = getIntent();
        // Falls back to server 1 when the extra is missing.
        int serverId = intent.getIntExtra("server", 1);  // Getting server ID
        userId = intent.getStringExtra("user_id");       // Getting user ID

        // Ids 1 to 3 each select a base URL; any other id leaves serverUrl null.
        if(serverId == 1) serverUrl = "http://203.0.113.1/";
        else if(serverId == 2) serverUrl = "http://203.0.113.2/";
        else if(serverId == 3) serverUrl = "http://203.0.113.3/";

        markerCountLabel = (TextView) findViewById(R.id.textView6);
        posConfirmLabel = (TextView) findViewById(R.id.textView7);
        posLikeLabel = (TextView) findViewById(R.id.textView8);
        myRateLabel = (TextView) findViewById(R.id.textView11);

        nameView       = (TextView) findViewById(R.id.textView);
        markerCountView = (TextView) findViewById(R.id.textViewMarkerCount);
        posConfirmView  = (TextView) findViewById(R.id.textViewPosConfirmMyMarker);
        posLikeView     = (TextView) findViewById(R.id.textViewPosLikeMyMarker);
        myRateView      = (TextView) findViewById(R.id.textViewMyRate);
        avatarView      = (ImageView) findViewById(R.id.avatarImageView);

        progressBar  = (ProgressBar) findViewById(R.id.progressBar);
        // Shown until the profile reply is handled; applyBlockState hides it for blocked users and
        // for id 0.
        progressBar.setVisibility(View.VISIBLE);

        // Runs last because it uses every view bound above, as well as userId and prefs.
        applyBlockState();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        soundPool.release();
    }

    /**
     * Posts reportTargetId as user_id to users/user_report.php. A non-empty JSON array reply shows
     * a confirmation toast and clears reportTargetId. The WeakReference lets the activity be
     * collected while the request is in flight.
     */
    public static class ReportTask extends AsyncTask<Void, Void, String>
    {
        public final WeakReference<Other_Profile_Activity> activityRef;

        public ReportTask(Other_Profile_Activity activity)
        {
            this.activityRef = new WeakReference<Other_Profile_Activity>(activity);
        }

        @Override
        public String doInBackground(Void... name)
        {
            // Returned unchanged when the activity is already gone or finishing, so no request is
            // made.
            String returnString = "";

            Other_Profile_Activity activity = activityRef.get();

            if (activity != null && !activity.isFinishing())
            {
                OkHttpClient client = new OkHttpClient();

                List<String> nameList = new ArrayList<String>();
                List<String> valueList = new ArrayList<String>();

                // Read on the background thread, so reportTargetId must be set before execute and
                // left alone while the task runs.
                String targetId = activity.reportTargetId;
                HttpUrl.Companion companion = HttpUrl.Companion;

                // Form field name and value are percent-encoded
                nameList.add(companion.canonicalize$okhttp("user_id", 0, "user_id".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
                valueList.add(companion.canonicalize$okhttp(targetId, 0, targetId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));

                // FormBody is given lists that are already encoded, which is why both the name and
                // the value were canonicalized first.
                FormBody formBody = new FormBody(nameList, valueList);  // Id of the reported user

                Request.Builder builder = new Request.Builder();

                Request request = RequestHelper.buildPostRequest(new StringBuilder(), activity.serverUrl, "users/user_report.php", builder, formBody);

                try
                {
                    Response response = client.newCall(request).execute();

                    // A non-2xx status closes the response and becomes an IOException, so it takes
                    // the same path as a network failure and leaves responseBody null.
                    if (!response.isSuccessful())
                    {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }

                    ResponseBody body  = response.body();

                    // string() reads the whole body and closes it, so the response needs no
                    // separate close on this path.
                    if (body != null)
                        activity.responseBody = body.string();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // A null result tells onPostExecute the call failed, and nothing is shown.
                    activity.responseBody = null;
                }

                returnString = activity.responseBody;
            }

            return returnString;
        }

        @Override
        public void onPostExecute(String response)
        {
            super.onPostExecute(response);

            Other_Profile_Activity activity = activityRef.get();

            if (activity != null && !activity.isFinishing())
            {
                if (response != null)
                {
                    try
                    {
                        JSONArray profileData = null;

                        profileData = new JSONArray(new JSONTokener(response));

                        // Any non-empty array counts as success and its contents are not read; an
                        // empty array shows nothing, and text that is not a JSON array ends in the
                        // catch below.
                        if (profileData.length() != 0)
                        {
                            String message = activity.getResources().getString(R.string.toast_report_sended);

                            try
                            {
                                if(!activity.isFinishing())
                                {
                                    // Cancelling the previous toast stops repeated reports from
                                    // stacking messages.
                                    if (activity.toast != null) activity.toast.cancel();

                                    activity.toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                                    activity.toast.setGravity(Gravity.CENTER, 0,0);
                                    activity.toast.show();
                                }
                            }
                            catch (WindowManager.BadTokenException e) { }

                            // Cleared only after a successful reply, so a failed report keeps its
                            // target.
                            activity.reportTargetId = "";
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts userId as user_id to communities/profiles/other_profile.php and fills the name,
     * statistic and avatar views from the first object of the reply array. It is started only by
     * applyBlockState, for ids that are not blocked and not 0.
     */
    public static class ProfileLoadTask extends AsyncTask<Void, Void, String>
    {
        public final WeakReference<Other_Profile_Activity> activityRef;

        public ProfileLoadTask(Other_Profile_Activity activity)
        {
            this.activityRef = new WeakReference<Other_Profile_Activity>(activity);
        }

        @Override
        public String doInBackground(Void... name)
        {
            String returnString = "";

            Other_Profile_Activity activity = activityRef.get();

            if (activity != null && !activity.isFinishing())
            {
                OkHttpClient client = new OkHttpClient();

                List<String> nameList = new ArrayList<String>();
                List<String> valueList = new ArrayList<String>();

                String profileUserId = activity.userId;
                HttpUrl.Companion companion = HttpUrl.Companion;

                // Form field name and value are percent-encoded
                nameList.add(companion.canonicalize$okhttp("user_id", 0, "user_id".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
                // userId is read on the background thread and must be non-null, since its length
                // is taken here.
                valueList.add(companion.canonicalize$okhttp(profileUserId, 0, profileUserId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));

                FormBody formBody = new FormBody(nameList, valueList);  // Id of the profile owner

                Request.Builder builder = new Request.Builder();

                Request request = RequestHelper.buildPostRequest(new StringBuilder(), activity.serverUrl, "communities/profiles/other_profile.php", builder, formBody);

                try
                {
                    Response response = client.newCall(request).execute();

                    if (!response.isSuccessful())
                    {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }

                    ResponseBody body  = response.body();

                    if (body != null)
                        activity.responseBody = body.string();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    activity.responseBody = null;
                }

                returnString = activity.responseBody;
            }

            return returnString;
        }

        @Override
        public void onPostExecute(String response)
        {
            super.onPostExecute(response);

            Other_Profile_Activity activity = activityRef.get();

            if (activity != null && !activity.isFinishing())
            {
                try
                {
                    if (response != null)
                    {
                        JSONArray profileData = null;

                        profileData = new JSONArray(new JSONTokener(response));

                        if (profileData.length() != 0)
                        {
                            // Only the first element is used. The keys nm, mc, pcmm, plmm, mr and
                            // usim must all be present; a missing key throws JSONException, which
                            // leaves any views already filled and hides the progress bar in the
                            // catch.
                            JSONObject jsonObject = profileData.getJSONObject(0);

                            // An empty name shows the anonim_text string instead.
                            if (!jsonObject.getString("nm").equals(""))
                                activity.nameView.setText(jsonObject.getString("nm"));    // Setting name to nameView
                            else
                                activity.nameView.setText(activity.getResources().getString(R.string.anonim_text));  // Setting Anonim

                            // The statistics are shown exactly as the server sends them, without
                            // parsing.
                            activity.markerCountView.setText(jsonObject.getString("mc"));
                            activity.posConfirmView.setText(jsonObject.getString("pcmm"));
                            activity.posLikeView.setText(jsonObject.getString("plmm"));
                            activity.myRateView.setText(jsonObject.getString("mr"));

                            activity.hasImageFlag = jsonObject.getString("usim");

                            // Any non-zero usim loads the remote avatar; 0 sets the empty avatar
                            // drawable as the view background.
                            if (Integer.parseInt(activity.hasImageFlag) != 0)
                            {
                                activity.avatarFlag = 1;

                                Other_Profile_Activity.loadAvatar(activity);
                            } else
                                activity.avatarView.setBackgroundResource(R.drawable.empty_ava_comment);

                            activity.progressBar.setVisibility(View.INVISIBLE);
                        }

                        activity.progressBar.setVisibility(View.INVISIBLE);
                    }

                    // Reached for a null reply and for an empty array too, so the progress bar is
                    // hidden on every path once the activity is still there.
                    activity.progressBar.setVisibility(View.INVISIBLE);
                }
                catch (JSONException e)
                {
                    activity.progressBar.setVisibility(View.INVISIBLE);

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Kept so ReportTask can cancel the previous toast before showing a new one.
     */
    public Toast toast;

    /**
     * Sent by ReportTask and reset to an empty string after a successful report.
     */
    public String reportTargetId;

    /**
     * Chooses between the blocked and the normal layout. Example: blockid {"7","12"} with userId
     * "12" gives blockedIds holding 7 and 12, blocked true, and all statistics, labels and the
     * avatar hidden, with the name replaced by blocked_user_text. Every stored id and userId must
     * parse as a long.
     */
    public final void applyBlockState()
    {
        if (prefs.contains("blockid"))
        {
            Set<String> blockIdSet = prefs.getStringSet("blockid", new HashSet<String>());  // Getting blocked ID in Set

            // Sized from the set so each id gets one slot; i fills the slots in the set's
            // iteration order.
            blockedIds = new long[blockIdSet.size()]; // Allocating memory

            int i = 0;  // Iterator

            for (String blockIdString : blockIdSet)
            {
                blockedIds[i] = Long.parseLong(blockIdString);  // Getting all the ID's to the Array
                i++;
            }
        }

        long currentId = Long.parseLong(userId);  // User ID of profile

        // blocked starts false and turns true on the first match, so the order of blockedIds does
        // not matter.
        blocked = false;  // Default - not blocked

        if (blockedIds != null)  // If we have blocked users
        {
            for (long vl : blockedIds)
            {
                if (vl == currentId)  // Is current one is blocked
                {
                    blocked = true;
                    break;
                }
            }
        }

        if (!blocked)
        {
            markerCountLabel.setVisibility(View.VISIBLE);
            posConfirmLabel.setVisibility(View.VISIBLE);
            posLikeLabel.setVisibility(View.VISIBLE);
            myRateLabel.setVisibility(View.VISIBLE);

            avatarView.setVisibility(View.VISIBLE);
            markerCountView.setVisibility(View.VISIBLE);
            posConfirmView.setVisibility(View.VISIBLE);
            posLikeView.setVisibility(View.VISIBLE);
            myRateView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // Id "0" is never fetched. It is drawn locally with the admin label, a gold name,
            // infinity for every statistic and the bundled icon as its circular avatar.
            if (!userId.equals("0"))
                new ProfileLoadTask(this).execute();
            else
            {
                progressBar.setVisibility(View.INVISIBLE);
                nameView.setText(getResources().getString(R.string.admin_text));
                nameView.setTextColor(getResources().getColor(R.color.colorRatingGold));
                markerCountView.setText("∞");
                posConfirmView.setText("∞");
                posLikeView.setText("∞");
                myRateView.setText("∞");

                RequestCreator picassoRequest = Picasso.with(this).load(R.drawable.tell_frends_icon);  // Loading default photo here

                picassoRequest.placeholder(R.drawable.tell_frends_icon);
                picassoRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                picassoRequest.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
                picassoRequest.transform(new CircleTransform());
                picassoRequest.into(avatarView, null);
            }
        } else
        {
            // GONE rather than INVISIBLE, so the hidden views take no space and only the name line
            // remains.
            markerCountLabel.setVisibility(View.GONE);
            posConfirmLabel.setVisibility(View.GONE);
            posLikeLabel.setVisibility(View.GONE);
            myRateLabel.setVisibility(View.GONE);

            avatarView.setVisibility(View.GONE);
            markerCountView.setVisibility(View.GONE);
            posConfirmView.setVisibility(View.GONE);
            posLikeView.setVisibility(View.GONE);
            myRateView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            nameView.setText(getResources().getString(R.string.blocked_user_text));
        }

        // Both listeners are attached in either branch, so the avatar and the report button
        // respond even for blocked users.
        avatarView.setOnClickListener(new AvatarClickListener(this, 1));

        reportButton.setOnClickListener(new ReportBlockListener(this, 1));
    }

    // Crops the image to a centered circle
    public static class CircleTransform implements Transformation
    {
        @Override
        public Bitmap transform(Bitmap source)
        {
            // Crops the largest centered square and paints it through a clamped circular shader.
            // Example: a 400x300 source gives size 300, x 50 and y 0, so columns 50 to 349 are
            // kept, and the circle has radius 150 centered at (150,150). Pixels outside the circle
            // are not drawn.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);

            // createBitmap can hand back the source itself when the square covers the whole image.
            // Recycling it then would destroy the pixels still needed, so the source is freed only
            // when a new copy was made.
            if (squaredBitmap != source)
                source.recycle();


            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size/2f;

            canvas.drawCircle(r, r, r, paint);

            // The square copy is needed only while drawCircle runs, so it is freed before the new
            // bitmap is returned; for a square source this is the source itself.
            squaredBitmap.recycle();

            return bitmap;
        }

        @Override
        public String key()
        {
            // Picasso uses this key to tell transformed results apart; every circle crop shares
            // "circle" because the crop takes no parameters.
            return "circle";
        }
    }
}
