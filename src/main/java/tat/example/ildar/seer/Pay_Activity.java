/*
 * Shows a paywall with a yearly and a monthly plan and one pay button, and sets up sound and
 * billing when the screen is created. The click listeners, the sound-load listener and the billing
 * setup listener get the activity itself and share its public fields, such as defaultMonths for
 * the chosen plan and errorTag and priceText for a price that failed to parse. onDestroy releases
 * the sound pool and ends the billing connection. PayErrorTask and its subclass post a price parse
 * error to the server on a background thread and reach the activity only through a weak reference.
 */
package tat.example.ildar.seer;

import android.content.Intent;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import app.handlers.ActivityActionClickListener;
import app.handlers.BillingSetupListener;
import app.handlers.CommentVoteOrPayTabClickListener;
import app.handlers.PayCloseOrMainClickListener;
import app.handlers.PaySoundLoadListener;
import app.handlers.RequestHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Paywall: yearly and monthly plan, their prices from billing, one pay button.
public class Pay_Activity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Set in onCreate; onDestroy calls a() on it and clears it to null when b() returns true.
     */
    public com.android.billingclient.api.a_2 billingClient;
    public Intent resultIntent = new Intent();

    public FirebaseAnalytics analytics;
    public Bundle analyticsParams = new Bundle();

    public TextView benefitsTextView, price1MonthTextView, price1YearTextView, perMonth1YearTextView, salePercentTextView;
    public ProgressBar progressBar;
    public View layout1Year, layout1Month, yearBar;
    public Button payButton;

    /**
     * The yearly plan is preselected; onMonthClick switches this to 1, and nothing shown here sets
     * it back.
     */
    public int defaultMonths = 12;   // 12 = yearly plan chosen
    public double price;             // month price
    public String errorTag, priceText;
    public String serverUrl = "http://203.0.113.1/";

    public int clickSoundId;
    public SoundPool soundPool;
    /**
     * Starts false, and while it is false playClickSound plays nothing.
     */
    public boolean soundEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        // Keeps the display on while the paywall is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        analytics = FirebaseAnalytics.getInstance(this);
        // Logged once per creation, with an empty parameter bundle.
        analytics.logEvent("open_pay_activity", analyticsParams);

        benefitsTextView = findViewById(R.id.benefitsText);
        progressBar = findViewById(R.id.progressBar);
        layout1Year = findViewById(R.id.layout1Year);
        yearBar = findViewById(R.id.yearBar);
        price1YearTextView = findViewById(R.id.price1Year);
        perMonth1YearTextView = findViewById(R.id.perMonth1Year);
        salePercentTextView = findViewById(R.id.salePercent);
        layout1Month = findViewById(R.id.layout1Month);
        price1MonthTextView = findViewById(R.id.price1Month);
        payButton = findViewById(R.id.payButton);

        layout1Year.setOnClickListener(new CommentVoteOrPayTabClickListener(this, 1));
        payButton.setOnClickListener(new ActivityActionClickListener(this, 2));
        findViewById(R.id.closeButton).setOnClickListener(new PayCloseOrMainClickListener(this, 1));

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener(new PaySoundLoadListener(this));
        // SoundPool loads the sample asynchronously, so this id can be played only once loading
        // has completed.
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        // The activity is passed as the purchases listener, so purchase results arrive at
        // onPurchasesUpdated.
        com.android.billingclient.api.b_2 client = new com.android.billingclient.api.b_2(true, this, this);
        billingClient = client;
        // Setup runs asynchronously, and BillingSetupListener gets the result.
        client.e(new BillingSetupListener(this));
    }

    public final void playClickSound() {
        if (soundEnabled)
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1);
    }

    // android:onClick of layout1Month: the monthly plan (the yearly one is CommentVoteOrPayTabClickListener)
    public void onMonthClick(View v) {
        playClickSound();
        // Highlights the monthly plan and un-highlights the yearly one, so only one plan ever
        // looks selected.
        layout1Month.setBackgroundResource(R.drawable.paywall_variant_select);
        layout1Year.setBackgroundResource(R.drawable.paywall_variant_non_select);
        defaultMonths = 1;
    }

    public void launchPurchase(String productId) {
        billingClient.launchBillingFlow(this, productId);
    }

    // A subscription exists: the plans and the pay button go
    public void hideViews() {
        layout1Year.setVisibility(View.GONE);
        layout1Month.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
    }

    public double parsePrice(String text) {
        // Accepts a comma decimal separator, so "4,99" becomes 4.99; text that is not a number
        // throws NumberFormatException.
        return Double.parseDouble(text.replace(',', '.'));
    }

    @Override
    public void onPurchasesUpdated(x1.d_2 result, List<Purchase> list) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released unconditionally, so playClickSound must not run after this point.
        soundPool.release();
        // The null check covers a client that was never assigned; clearing the field afterwards
        // keeps later code from using the closed client.
        if (billingClient != null && billingClient.b()) {
            billingClient.a();
            billingClient = null;
        }
    }

    public final String getDeviceCode() {
        return Tech_Activity.generateUserId(this);
    }

    // Reports a month price that did not parse (errorTag, priceText) to the server
    public static class PayErrorTask extends AsyncTask<Void, Void, String> {
        /**
         * A weak reference keeps a running task from holding a destroyed activity in memory.
         */
        private final WeakReference<Pay_Activity> activityRef;
        private final String errorTag, priceText; // taken now: the year price's error may overwrite the activity's

        public PayErrorTask(Pay_Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.errorTag = activity.errorTag;
            this.priceText = activity.priceText;
        }

        @Override
        public String doInBackground(Void... voids) {
            Pay_Activity activity = activityRef.get();
            // If the activity has been collected, nothing is sent.
            if (activity == null) return "";
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", activity.getDeviceCode())
                    .add("error_tag", errorTag)
                    .add("price_text", priceText)
                    .build();
            // Builds a POST to serverUrl plus the pay_error path, carrying the device code and
            // both captured values.
            Request request = RequestHelper.buildPostRequest(new StringBuilder(), activity.serverUrl, "users/pay_error.php", new Request.Builder(), formBody);
            // execute() blocks, which is allowed here because doInBackground runs off the main
            // thread; try-with-resources closes the response.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure returns "", the same result as a missing activity.
                return "";
            }
        }
    }

    // The same report for a year price that did not parse
    public static class PriceFetchTask extends PayErrorTask {
        /**
         * Adds nothing to PayErrorTask, so it captures errorTag and priceText at construction and
         * posts them the same way.
         */
        public PriceFetchTask(Pay_Activity activity) {
            super(activity);
        }
    }
}
