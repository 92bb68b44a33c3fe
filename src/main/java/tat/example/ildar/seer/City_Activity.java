/*
 * Lists cities from a server for the user to pick, with the current location always first,
 * filtered by the typed text and extended page by page as the user scrolls. onCreate and
 * reloadCities start a CityLoadTask that posts the location, search text, paging cursor and
 * direction. Its onPostExecute passes each parsed city to addCity, which appends to the static
 * cityList that backs CityAdapter. The loading flag, loadDirection and distUp are read and written
 * by the scroll listener, the task and addCity alike, all on the UI thread except the task's
 * background step.
 */
package tat.example.ildar.seer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.CityItemClickListener;
import app.handlers.CityOrMessageLoadCompleteListener;
import app.handlers.MultiScreenClickListener;
import app.handlers.RequestHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class City_Activity extends AppCompatActivity {

    /**
     * Static, so the list is shared by every instance and outlives any one activity; each reload
     * clears it and re-adds the current-location entry first.
     */
    public static final List<City> cityList = new ArrayList<>();
    public String lat;
    public String lon;
    public String response;
    public String serverUrl;
    public int server;

    public ArrayAdapter<City> cityAdapter;
    public EditText searchInput;
    public ListView cityListView;
    public ProgressBar progressBar;

    public int loadDirection = 0; // 0 first page, 1 next page
    public boolean loading;

    /**
     * List index to restore after a page is appended; it is recorded at the page's first city and
     * applied after its last.
     */
    public int savedPosition;
    /**
     * Paging cursor sent as dist_up. Each response replaces it with the dn value of its last city,
     * and it goes back to "0" only when the search box is emptied.
     */
    public String distUp = "0";
    public int paystatus;

    public String searchText = "";
    public int textLength;

    /**
     * Counts cities appended while paging, not pages; only its zero value matters, making k equal
     * 1 for the very first appended city.
     */
    public int pageCounter = 0;

    public SoundPool soundPool;
    public int clickSoundId;
    public boolean soundEnabled;

    /**
     * Set by the first first-page addCity call and never cleared in this class, so later
     * first-page loads depend on reloadCities to clear the list.
     */
    public boolean listReset;
    public CityLoadTask cityLoadTask; // the last load started: a new search cancels it, so its cities are not added to the new list

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_activity);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //***********load sound************
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();

        soundPool.setOnLoadCompleteListener(new CityOrMessageLoadCompleteListener(this, 0));
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        Button clearInput;
        clearInput = (Button)findViewById(R.id.clearInput);
        searchInput = (EditText) findViewById(R.id.inputCityName);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        //*********city search block*********
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable et) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Searching starts at three characters, and typing one or two leaves the current
                // list as it is. A new search keeps the last distUp, while emptying the box resets
                // both search and cursor before reloading the unfiltered list.
                textLength = s.length();
                if (s.length() >= 3) {
                    searchText = String.valueOf(s);
                    reloadCities();
                } else if (s.length() == 0) {
                    searchText = "";
                    distUp = "0";
                    reloadCities();
                }
            }
        });
        clearInput.setOnClickListener(new MultiScreenClickListener(this, 0));

        Intent intent = getIntent();
        // Server 1 is the default when the extra is absent; any value other than 1, 2 or 3 leaves
        // serverUrl null.
        server = intent.getIntExtra("server", 1);
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
        if (server == 1) {
            serverUrl = "https://203.0.113.1/";
        } else if (server == 2) {
            serverUrl = "https://203.0.113.2/";
        } else if (server == 3) {
            serverUrl = "https://203.0.113.3/";
        }

        paystatus = intent.getIntExtra("paystatus", 0);

        //***********city list*********

        cityListView = (ListView) findViewById(R.id.lvMainCity);
        cityAdapter = new CityAdapter(this);

        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging starts only once more than 29 rows are loaded, and fires when the first
                // visible row passes totalItemCount - 21; with 31 rows that is from row 11 on.
                if (totalItemCount > 29) {
                    if (firstVisibleItem > totalItemCount - 21) {
                        loadDirection = 1;
                        if (!loading) {
                            loading = true; // at once: the next scroll event must not start the same page again
                            (cityLoadTask = new CityLoadTask(City_Activity.this)).execute();
                        }
                    }
                }
            }
        });

        //***********loading city list*********

        addCity(0,Double.parseDouble(lat),Double.parseDouble(lon),getResources().getString(R.string.city_in_the_now_location), 0, 0);
        (cityLoadTask = new CityLoadTask(this)).execute();
    }


    /**
     * Restarts from the first page. It clears the shared list, re-adds the current-location entry
     * with loadDirection 0, and replaces any running task, so only the newest search fills the
     * list.
     */
    public final void reloadCities() {
        if (cityList != null && cityListView != null) {
            cityList.clear();
            cityListView.setAdapter(cityAdapter);
            loadDirection = 0;
            addCity(0, Double.parseDouble(lat),Double.parseDouble(lon),getResources().getString(R.string.city_in_the_now_location), 0, 0);
            // cancel(false) lets a running request finish, but AsyncTask then calls onCancelled
            // instead of onPostExecute; the new task's own onPostExecute clears loading.
            if (cityLoadTask != null) cityLoadTask.cancel(false);
            (cityLoadTask = new CityLoadTask(this)).execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    /**
     * Plays the click at 0.12 volume on both channels, with priority 1, no loop and normal rate;
     * it does nothing while soundEnabled is false.
     */
    public final void playClick() {
        if (soundEnabled){
            soundPool.play(clickSoundId, 0.12F, 0.12F, 1, 0, 1);
        }
    }

//*****************adding city into city list

    public final void addCity(int city_id, double city_lan, double city_lon, String city_name, int i, int count) {

        if (loadDirection == 0) {    //first page: fill the list from scratch
            // One-time clear, done on the first first-page call only.
            if (!listReset) {
                listReset = true;
                cityList.clear();
                cityListView.setAdapter(cityAdapter);
            }
            cityList.add(new City(city_id, city_lan, city_lon, city_name));
            // setAdapter after each add rebinds the whole list and resets its scroll position,
            // which is why paging saves and restores the position.
            cityListView.setAdapter(cityAdapter);
        }
        if (loadDirection == 1) {    //next page: append and restore the scroll position
            int k;
            // k is 1 only while pageCounter is still zero, that is for the first city ever
            // appended by paging, which shifts that one restore down a row.
            if (pageCounter==0){
                k=1;
            } else {
                k=0;
            }
            pageCounter++;
            // The position is taken at the page's first city, before the rebinds move the list.
            // For example, with row 15 first visible, the first paging load saves 16 and later
            // loads save 15.
            if (i==0){
                savedPosition = k + cityListView.getFirstVisiblePosition();
            }


                cityList.add(new City(city_id, city_lan, city_lon, city_name));
                cityListView.setAdapter(cityAdapter);
                // Restored once, after the page's last city, when all count rows have been
                // appended.
                if (i==count-1){
                    cityListView.setSelection(savedPosition);
                }

        }

    }

//***********city array adapter************

    public class CityAdapter extends ArrayAdapter<City> {
        /**
         * Exposes the outer activity through the adapter object, which getView hands to each
         * CityItemClickListener.
         */
        public final City_Activity activity = City_Activity.this;

        public CityAdapter(Context context) {
            // Backed by the static cityList, so cities added in addCity appear when addCity calls
            // setAdapter again.
            super(context, R.layout.city_list_item, cityList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            City city = getItem(position);

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.city_list_item, null);
            TextView cityName = convertView.findViewById(R.id.cityName);
            ImageView cityImage = convertView.findViewById(R.id.cityAva);

            cityName.setText(city.name);

            Bitmap sign;

            // city_id 0 is the current-location entry that addCity(0, ...) always puts first.
            if (city.city_id == 0) {
                // current location entry
                sign = BitmapFactory.decodeResource(City_Activity.this.getResources(), R.drawable.now_location);
            } else {
                // circle with the first letter of the name, coloured from the last digits of the id
                String letter = city.name.substring(0, 1);
                // A 200x200 bitmap; the circle drawn below, centred at 100,100 with radius 100,
                // fills it.
                sign = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(sign);
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                paint.setAntiAlias(true);
                paint.setColor(City_Activity.this.getResources().getColor(R.color.signRed));
                String idText = String.valueOf(city.city_id);
                // Takes up to the last five digits of the id, reversed and padded with "0". For id
                // 12345 (reversed 54321) that gives red 54*2+50=158, green 32*2+50=114 and blue
                // (512*2+50)%256=50. Id 7 gives digits 7,0,0,0,0: red 190, green 50, blue
                // 1450%256=170. Red and green stay at most 99*2+50=248.
                String lastDigits = idText.substring(Math.max(0, idText.length() - 5));
                StringBuilder reversed = new StringBuilder().append(lastDigits).reverse();
                String[] digits = {"0", "0", "0", "0", "0", "0", "0", "0"};
                char[] chars = reversed.toString().toCharArray();
                for (int k = 0; k < chars.length; k++) {
                    digits[k] = String.valueOf(chars[k]);
                }
                paint.setColor(Color.argb(255, Integer.parseInt(digits[0] + digits[1]) * 2 + 50,
                        Integer.parseInt(digits[2] + digits[3]) * 2 + 50,
                        (Integer.parseInt(digits[4] + digits[0] + digits[3]) * 2 + 50) % 256)); // three digits would pass 255
                canvas.drawCircle(100.0F, 100.0F, 100.0F, paint);
                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(110.0F);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                textPaint.setFilterBitmap(true);
                textPaint.setAntiAlias(true);
                int xPos = canvas.getWidth() / 2;
                float centerY = canvas.getHeight() / 2;
                float descent = textPaint.descent();
                // ascent is negative, so the baseline centerY - (ascent + descent) / 2 drops the
                // glyph by half its height and centres it on 100, while Align.CENTER centres it
                // horizontally at xPos.
                canvas.drawText(letter, xPos, (int) (centerY - (textPaint.ascent() + descent) / 2.0F), textPaint);
            }

            cityImage.setImageBitmap(sign);

            // Each row gets its own listener, bound to that row's City.
            convertView.setOnClickListener(new CityItemClickListener(this, city));

            return convertView;
        }
    }

    /**
     * Static, with a weak reference, so a pending request does not keep the activity alive; if the
     * activity is gone or finishing, both steps return without using it.
     */
    public static class CityLoadTask extends AsyncTask<Void, Void, String> {

        public final WeakReference<City_Activity> activityRef;

        public CityLoadTask(City_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {

            City_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return "";

            FormBody formBody;
            Response response;
            OkHttpClient httpClient = new OkHttpClient();
            // Set here as well because onCreate and reloadCities start tasks without setting
            // loading; while it is true, the scroll listener starts no further page until
            // onPostExecute clears it.
            activity.loading = true;

            FormBody.Builder formBuilder = new FormBody.Builder();

            long user_id_1 = 0;
            // Keeps only the digits of ANDROID_ID; if none remain or they overflow a long, parsing
            // fails and the part stays 0. The serial number below is handled the same way.
            try {
                if (Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) != null)
                    user_id_1 = Long.parseLong(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID).replaceAll("[^0-9]+", ""));
            } catch (NumberFormatException ignored) {
            }
            long user_id_2 = 0;
            try {
                String serial = Build.SERIAL;
                if (serial != null) {
                    user_id_2 = Long.parseLong(serial.replaceAll("[^0-9]+", ""));
                }
            } catch (NumberFormatException ignored) {
            }
            // With both parts 0, user comes to (0 + 300) * 4 - 2678 + 9000000 = 8998522.
            long user_id = (user_id_1 + user_id_2 + 300) * 4 - 2678;
            String user = String.valueOf(user_id + 9000000);
            formBuilder.add("user_id", user);

            formBuilder.add("lat", String.valueOf(activity.lat));
            formBuilder.add("lon", String.valueOf(activity.lon));
            formBuilder.add("dist_up", String.valueOf(activity.distUp));
            formBuilder.add("up_or_down", String.valueOf(activity.loadDirection));
            formBuilder.add("search", activity.searchText);

            formBody = formBuilder.build();
            Request.Builder builder = new Request.Builder();
            Request request = RequestHelper.buildPostRequest(new StringBuilder(), activity.serverUrl, "communities/groups/city_name.php", builder, formBody);

            try {
                Call call = httpClient.newCall(request);
                response = call.execute();
                // A non-2xx reply closes the response and lands in the catch, which sets response
                // to null. onPostExecute then adds nothing but still clears loading and hides the
                // progress bar.
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                ResponseBody body = response.body();
                if (body != null) {
                    activity.response = body.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.response = null;
            }

            return activity.response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            City_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            // A null result, from a failed request, skips parsing.
            if (result != null) {

                try {

                    JSONArray city_array = new JSONArray(new JSONTokener(result));

                    int count = city_array.length();
                    // An empty array adds no cities and leaves distUp unchanged.
                    if (count != 0) {
                        for (int i = 0; i < city_array.length(); i++) {

                            JSONObject signObject;

                            signObject = city_array.getJSONObject(i);
                            // Every field arrives as a string and is parsed here. i and count let
                            // addCity save the scroll position at the page's first city and
                            // restore it after the last.
                            int city_id = Integer.parseInt(signObject.getString("gid"));
                            double city_lan = Double.parseDouble(signObject.getString("lt"));
                            double city_lon = Double.parseDouble(signObject.getString("ln"));
                            String city_name = signObject.getString("nn");
                            activity.addCity(city_id, city_lan, city_lon, city_name, i, count);

                            if (i == city_array.length() - 1) {
                                // The last city's dn becomes the dist_up cursor for the next
                                // request.
                                activity.distUp = signObject.getString("dn");
                            }

                        }
                    }

                } catch (JSONException e) {
                    // A JSONException stops the loop, and cities already added stay in the list.
                    e.printStackTrace();

                }
            }

            // Runs after every response that reaches here, parsed or failed, so a later scroll can
            // load again.
            activity.loading = false;
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Immutable row value; city_id 0 marks the current-location entry.
     */
    public static class City {
        public final int city_id;
        public final double lat;
        public final double lon;
        public final String name;

        public City(int city_id, double lat, double lon, String name) {
            this.city_id = city_id;
            this.lat = lat;
            this.lon = lon;
            this.name = name;
        }
    }


}
