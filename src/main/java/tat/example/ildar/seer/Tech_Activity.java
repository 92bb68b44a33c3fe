/*
 * Shows a support conversation of up to ten user and support message pairs held on a server.
 * onCreate binds twenty TextView fields, prepares a click sound and starts LoadUserTask. That task
 * posts a device-derived id with payStatus and writes the first JSON object's us1 to us10 and adm1
 * to adm10 strings into the matching rows. CreateUserTask, when run, posts messageText with
 * device, app, locale and time-zone details, and on a non-empty JSON array reply it starts
 * LoadUserTask again. Both tasks reach the activity through a WeakReference and store their raw
 * reply in the shared serverResponse field before returning it.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.handlers.TechSoundLoadListener;
import app.handlers.ActivityClickListener;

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

public class Tech_Activity extends AppCompatActivity {

    /**
     * userTitle is joined to a user row with a space between. supportTitle already ends in ": "
     * and is joined directly. Both are assigned in onCreate.
     */
    public String userTitle,supportTitle;
    /**
     * Builds a numeric id string from the digits of ANDROID_ID and Build.SERIAL, so one device
     * gives the same id on every call. Example: ANDROID_ID digits 123 and no serial digits give
     * (123+0+300)*4-2678+9000000 = 8999014.
     */
    public static String generateUserId(android.content.Context activity) {
        long androidID = 0,serialSum = 0;
        try{
            String androidIDString = Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
            if (androidIDString != null) {
                // Non-digits are stripped, so "a1b2" becomes 12. A value with no digits, or with
                // too many for a long, makes parseLong throw, which leaves androidID at 0.
                androidID = Long.parseLong(androidIDString.replaceAll("[^0-9]+", ""));
            }
        }catch (NumberFormatException e){
            androidID=0;
        }
        try{
            String serialString = Build.SERIAL;
            if (serialString != null) {
                // The same stripping applies here, and on NumberFormatException serialSum simply
                // stays 0.
                serialSum = Long.parseLong(serialString.replaceAll("[^0-9]+", ""));
            }
        }catch (NumberFormatException e){
        }
        long rand = (androidID+serialSum+300)*4-2678+9000000;
        return String.valueOf(rand );
    }
    /**
     * Last raw reply written by either task from its background thread; it is null after a failed
     * request.
     */
    public String serverResponse;
    /**
     * Sent as pay_status by both tasks. It is 0 unless onCreate sets it to 1.
     */
    public int payStatus;
    public static final int DEFAULT_FLAG = 0;
    public EditText inputText;
    /**
     * Posted as string_text by CreateUserTask; it stays empty until assigned.
     */
    public String messageText = "";

    /**
     * Fetches the stored conversation for this device's id and fills the row views.
     */
    public static class LoadUserTask extends AsyncTask<Void,Void,String> {

        /**
         * Held weakly so a pending request does not keep a finished activity alive, which is why
         * every use checks for null.
         */
        public final WeakReference<Tech_Activity> activityRef;

        public LoadUserTask(Tech_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            String serverResponse ="";
            Tech_Activity activity = activityRef.get();
            // If the activity is gone or finishing, no request is made and "" is returned.
            if (activity == null || activity.isFinishing()) return serverResponse;
            OkHttpClient client = new OkHttpClient();
            final ArrayList<String> formNames = new ArrayList<>();
            final ArrayList<String> formValues = new ArrayList<>();
            String userId = generateUserId(activity);
            // The FormBody constructor used below takes names and values that are already
            // form-encoded. Each one is therefore passed through canonicalize with the
            // form-encoding character set first.
            formNames.add(HttpUrl.Companion.canonicalize$okhttp("user_id",0,"user_id".length()," \"':;<=>@[]^`{}|/\\?#&!$(),~",false,false,true,false,null));
            formValues.add(HttpUrl.Companion.canonicalize$okhttp(userId,0,userId.length()," \"':;<=>@[]^`{}|/\\?#&!$(),~",false,false,true,false,null));
            String payStatus = String.valueOf(activity.payStatus);
            formNames.add(HttpUrl.Companion.canonicalize$okhttp("pay_status",0,"pay_status".length()," \"':;<=>@[]^`{}|/\\?#&!$(),~",false,false,true,false,null));
            formValues.add(HttpUrl.Companion.canonicalize$okhttp(payStatus,0,payStatus.length()," \"':;<=>@[]^`{}|/\\?#&!$(),~",false,false,true,false,null));
            FormBody formBody = new FormBody(formNames, formValues);
            Request.Builder builder = new Request.Builder();
            builder.url("https://seer-api.example/users/load_user_tech.php");
            builder.post(formBody);
            Request request = builder.build();
            try {
                Response response = client.newCall(request).execute();
                // A non-2xx status closes the response and throws into the catch below.
                // serverResponse then becomes null, so onPostExecute does nothing.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // string() reads the whole body and closes it.
                    serverResponse = responseBody.string();
                    activity.serverResponse = serverResponse;
                }

            } catch (IOException e) {
                e.printStackTrace();
                activity.serverResponse = null;
            }
            // Returns the shared field. If the body was null, whatever an earlier request stored
            // is returned unchanged.
            return activity.serverResponse;
        }
        @Override
        public void onPostExecute(String serverResponse) {
            super.onPostExecute(serverResponse);
            Tech_Activity activity = activityRef.get();
            // A null reply means the request failed, and the views keep their current text.
            if (activity == null || activity.isFinishing() || serverResponse == null) return;
            try {
                // Expects a JSON array and reads only its first object; an empty array leaves
                // every row untouched.
                JSONArray jsonArray = new JSONArray(new JSONTokener(serverResponse));
                if (jsonArray.length() != 0) {
                    JSONObject object = jsonArray.getJSONObject(0);

                    // Every key from us1/adm1 to us10/adm10 must exist, because getString throws
                    // on a missing key and the catch then skips all later rows. An empty string
                    // leaves its row as it was. With userTitle "User" and us1 "Hello", row 1 reads
                    // "User Hello".
                    if (!object.getString("us1").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us1");
                        activity.user1Text.setText(userText);
                    }
                    if (!object.getString("adm1").equals("")) {
                        // No space is added here because supportTitle already ends with ": ".
                        String adminText = activity.supportTitle + object.getString("adm1");
                        activity.admin1Text.setText(adminText);
                    }
                    if (!object.getString("us2").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us2");
                        activity.user2Text.setText(userText);
                    }
                    if (!object.getString("adm2").equals("")) {
                        String adminText = activity.supportTitle + object.getString("adm2");
                        activity.admin2Text.setText(adminText);
                    }
                    if (!object.getString("us3").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us3");
                        activity.user3Text.setText(userText);
                    }
                    if (!object.getString("adm3").equals("")) {
                        String adminText = activity.supportTitle + object.getString("adm3");
                        activity.admin3Text.setText(adminText);
                    }
                    if (!object.getString("us4").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us4");
                        activity.user4Text.setText(userText);
                    }
                    if (!object.getString("adm4").equals("")) {
                        String adminText = activity.supportTitle + object.getString("adm4");
                        activity.admin4Text.setText(adminText);
                    }
                    if (!object.getString("us5").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us5");
                        activity.user5Text.setText(userText);
                    }
                    if (!object.getString("adm5").equals("")) {
                        String adminText = activity.supportTitle + object.getString("adm5");
                        activity.admin5Text.setText(adminText);
                    }
                    if (!object.getString("us6").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us6");
                        activity.user6Text.setText(userText);
                    }
                    if (!object.getString("adm6").equals("")) {
                        String adminText = activity.supportTitle + object.getString("adm6");
                        activity.admin6Text.setText(adminText);
                    }
                    if (!object.getString("us7").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us7");
                        activity.user7Text.setText(userText);
                    }
                    if (!object.getString("adm7").equals("")) {
                        String adminText = activity.supportTitle + object.getString("adm7");
                        activity.admin7Text.setText(adminText);
                    }
                    if (!object.getString("us8").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us8");
                        activity.user8Text.setText(userText);
                    }
                    if (!object.getString("adm8").equals("")) {
                        String adminText = activity.supportTitle + object.getString("adm8");
                        activity.admin8Text.setText(adminText);
                    }
                    if (!object.getString("us9").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us9");
                        activity.user9Text.setText(userText);
                    }
                    if (!object.getString("adm9").equals("")) {
                        String adminText = activity.supportTitle + object.getString("adm9");
                        activity.admin9Text.setText(adminText);
                    }
                    if (!object.getString("us10").equals("")) {
                        String userText = activity.userTitle + " " + object.getString("us10");
                        activity.user10Text.setText(userText);
                    }
                    if (!object.getString("adm10").equals("")) {
                        String adminText = activity.supportTitle + object.getString("adm10");
                        activity.admin10Text.setText(adminText);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Ten user rows and ten support rows, bound in onCreate from textUser1..10 and textAdmin1..10;
     * the tasks write into them by number.
     */
    public TextView user1Text,admin1Text,user2Text,admin2Text,user3Text,admin3Text;
    public TextView user4Text,admin4Text,user5Text,admin5Text,user6Text,admin6Text;
    public TextView user7Text,admin7Text,user8Text,admin8Text,user9Text,admin9Text,user10Text,admin10Text;
    /**
     * Posts messageText with device, app and locale details, and reloads the conversation when the
     * server answers with a non-empty JSON array.
     */
    public static class CreateUserTask extends AsyncTask<Void, Void, String> {
        public final WeakReference<Tech_Activity> activityRef;
        public CreateUserTask(Tech_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public String doInBackground(Void... voids) {
            String serverResponse = "";
            Tech_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return serverResponse;
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder_form = new FormBody.Builder();
            // FormBody.Builder encodes each pair itself, unlike the hand-encoded lists in
            // LoadUserTask.
            builder_form.add("user_id", generateUserId(activity));
            builder_form.add("string_text",activity.messageText);
            builder_form.add("app_version",activity.getResources().getString(R.string.application_version));
            builder_form.add("app_build",activity.getResources().getString(R.string.application_build));
            builder_form.add("os_version",String.valueOf(Build.VERSION.RELEASE));
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String deviceString;
            // A model that already starts with the manufacturer name, ignoring case, is sent
            // alone. With manufacturer "acme", model "ACME X1" gives "ACME X1", while model "X1"
            // gives "Acme X1".
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                deviceString = activity.capitalizeFirst(model);
            } else {
                deviceString = activity.capitalizeFirst(manufacturer) + " " + model;
            }
            builder_form.add("device_name",deviceString);
            String lang = Locale.getDefault().getLanguage();
            // An empty two-letter language code falls back to the three-letter ISO code.
            if(lang.equals("")){
                lang = Locale.getDefault().getISO3Language();
            }
            builder_form.add("lang",lang);
            builder_form.add("app_name",activity.getResources().getString(R.string.application_name));
            builder_form.add("platform",activity.getResources().getString(R.string.application_platform));
            String payStatus = String.valueOf(activity.payStatus);
            builder_form.add("pay_status",payStatus);
            // The zone's current offset in milliseconds, daylight saving included, is divided by
            // 3,600,000 as a double. UTC+3 gives "3.0", UTC+5:30 gives "5.5" and UTC-4 gives
            // "-4.0".
            String timeZoneOffset = String.valueOf((double)TimeZone.getDefault().getOffset(new Date().getTime())/(3600*1000));
            builder_form.add("time_zone",timeZoneOffset);
            FormBody formBody = builder_form.build();
            Request.Builder builder = new Request.Builder();
            builder.url("https://seer-api.example/users/create_user_tech.php");
            builder.post(formBody);
            Request request = builder.build();
            try {
                Response response1 = client.newCall(request).execute();
                // Same failure handling as LoadUserTask: close the response, throw, and store
                // null.
                if (!response1.isSuccessful()) {
                    response1.close();
                    throw new IOException("Unexpected code " + response1);
                }
                ResponseBody responseBody1 = response1.body();
                if (responseBody1 != null) {
                    serverResponse = responseBody1.string();
                    activity.serverResponse = serverResponse;
                }

            } catch (IOException e1) {
                e1.printStackTrace();
                activity.serverResponse = null;
            }
            return activity.serverResponse;
        }
        @Override
        public void onPostExecute(String serverResponse) {
            super.onPostExecute(serverResponse);
            Tech_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || serverResponse == null) return;
            try {
                JSONArray jsonArray = new JSONArray(new JSONTokener(serverResponse));
                // Only a non-empty array counts as success, and it starts a fresh LoadUserTask so
                // the rows are fetched again.
                if (jsonArray.length() != 0) {
                    LoadUserTask loadUserTask = new LoadUserTask(activity);
                    loadUserTask.execute();
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
    }
    /**
     * Shared click sound: the pool is created in onCreate and released in onDestroy.
     */
    public SoundPool soundPool;
    /**
     * Stays false until set true, and while false, playClickSound and onBackPressed stay silent.
     */
    public boolean soundEnabled;
    public int clickSoundId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tech_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only the exact locale string "ru_RU" sets payStatus to 1; "ru" alone or "ru_BY" keep 0.
        boolean isRussianLanguage = Locale.getDefault().toString().equals("ru_RU");
        if(isRussianLanguage) {
            payStatus = 1;
        }
        user1Text= findViewById(R.id.textUser1);
        admin1Text= findViewById(R.id.textAdmin1);
        user2Text= findViewById(R.id.textUser2);
        admin2Text= findViewById(R.id.textAdmin2);
        user3Text= findViewById(R.id.textUser3);
        admin3Text= findViewById(R.id.textAdmin3);
        user4Text= findViewById(R.id.textUser4);
        admin4Text= findViewById(R.id.textAdmin4);
        user5Text= findViewById(R.id.textUser5);
        admin5Text= findViewById(R.id.textAdmin5);
        user6Text= findViewById(R.id.textUser6);
        admin6Text= findViewById(R.id.textAdmin6);
        user7Text= findViewById(R.id.textUser7);
        admin7Text= findViewById(R.id.textAdmin7);
        user8Text= findViewById(R.id.textUser8);
        admin8Text= findViewById(R.id.textAdmin8);
        user9Text= findViewById(R.id.textUser9);
        admin9Text= findViewById(R.id.textAdmin9);
        user10Text= findViewById(R.id.textUser10);
        admin10Text= findViewById(R.id.textAdmin10);
        Button otpravitButton = findViewById(R.id.otpravitButton);
        // Up to ten click sounds can overlap.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();
        soundPool.setOnLoadCompleteListener(new TechSoundLoadListener(this));
        // load works asynchronously, and the returned id becomes playable once loading completes.
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        otpravitButton.setOnClickListener(new ActivityClickListener(this,1));


        // The titles are read before the first load starts, so onPostExecute has them when it
        // builds the rows.
        userTitle =  getResources().getString(R.string.user_name);
        supportTitle =  getResources().getString(R.string.title_support) + ": ";
        LoadUserTask loadUserTask = new LoadUserTask(this);
        loadUserTask.execute();
    }


    @Override
    public void onBackPressed() {
        // Plays the click at 0.12 volume on both channels, priority 1, no loop and normal rate,
        // then closes the screen.
        if(soundEnabled)soundPool.play(clickSoundId,0.12f,0.12f,1, 0, 1f); // воспроизводим звук
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the pool can no longer play, so playClickSound must not be called after
        // onDestroy.
        soundPool.release();
    }

    /**
     * Upper-cases only the first character. "acme x1" becomes "Acme x1", a string that already
     * starts upper-case is returned unchanged, "" returns "" and null throws.
     */
    public final String capitalizeFirst(String text){
        if (text.length() == 0) return "";
        char first = text.charAt(0);
        if (Character.isUpperCase(first)) {
            return text;
        } else {
            return Character.toUpperCase(first) + text.substring(1);
        }
    }
    /**
     * Uses the same playback settings as onBackPressed.
     */
    public final void playClickSound() {
        if(soundEnabled)soundPool.play(clickSoundId,0.12f,0.12f,1, 0, 1f); // воспроизводим звук
    }



}
