/*
 * Subscription screen that sells a one-month and a one-year plan through the billing base class.
 * onCreate builds the billing client, starts its connection and loads the click sound. Each buy
 * button logs an analytics event and calls launchPurchase with a product id from the getters
 * below. Purchase updates are handed to confirmPurchases. onPurchaseConfirmed receives a
 * PurchaseRecord, writes the status text, hides both buy buttons and returns payStat 1 to the
 * caller.
 */
package tat.example.ildar.seer;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Locale;

import app.handlers.ButtonClickListener;
import app.handlers.OldPayBillingListener;
import app.handlers.OldPayLoadCompleteListener;
import billing.BillingActivity;
import purchases.PurchaseRecord;

public class Old_Pay_Activity extends BillingActivity implements PurchasesUpdatedListener
{
    public TextView statusText;         // Shows subscription status

    public Button monthButton;          // Subscribe for 1 month
    public Button yearButton;

    public FirebaseAnalytics analytics;  // We will collect different dates for analyze
    /**
     * Nothing in this class puts values into this Bundle, so every event here is logged with the
     * same parameters.
     */
    public Bundle analyticsParams = new Bundle();

    public String productId;
    public String lastProductId;
    public String monthPrice;

    /**
     * The same product ids appear again as string literals in the onPurchaseConfirmed switch, so
     * renaming one here means changing the matching case label there too.
     */
    @Override
    public String getMonthProductId() { return "subs_1_month_dps_new"; }
    @Override
    public String getYearProductId() { return "subs_1_year_dps"; }
    @Override
    public String getYearAverageProductId() { return "subs_1_year_dps_average_360rub"; }
    @Override
    public String getMonthAverageProductId() { return "subs_1_month_dps_average"; }
    @Override
    public String getMonth15xProductId() { return "subs_1_month_dps_1.5x"; }
    @Override
    public String getThreeMonthProductId() { return "subs_3_month_dps_new"; }
    @Override
    public String getSixMonthProductId() { return "subs_6_month_dps"; }

    /**
     * Handed to the billing base class as one joined string, so the pieces must keep their order
     * with no spaces added.
     */
    @Override
    public String getLicenseKey()  { return ("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkbXN+SvjIVjvWCEivwyvZcEtITffa6"
            + "BGtWknE2eQ1LNDkFKQNSKLu7aQaa65DKkDCZt2mMmpfx8qTEkmwV9kyy"
            + "+Cfq8+7GCwmojpbeptN4Ei5T8S2oV6uvv69vA96a1tKRaCDNqLd0sPM3v"
            + "mAwSFW3Rzc7TXx2bMqHrOuLrQbGzzq6EHhGqMY"
            + "+KOtpYCsp0o67Az"
            + "/neBwgahmuoxvCLD1v3w84JVY4AXQT5UcVKADHqJsYz17JzZitkjvE0G1"
            + "eqRHb9lFCCSWLqDZ6cb7dMFgJR5b9VYFE6dJhT2IW"
            + "+ECWUF347RRZ13e3X8j02GIY"
            + "/sjkjgYxt"
            + "/vzz"
            + "/PPDwhOqKtQIDAQAB");
    }

    public static final int INITIAL_FLAG         = 0;

    public int clickSoundId;
    public SoundPool soundPool;
    public boolean soundEnabled;

    /**
     * Plays the click at 0.12 volume on both channels with priority 1, no loop and normal rate.
     * soundEnabled starts false and this class never sets it, so clicks stay silent until other
     * code turns it on.
     */
    public final void playClickSound()
    {
        if (soundEnabled)
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1);   // Playing sound
    }

    public void btn1month(View v)
    {
        playClickSound();
        analytics.logEvent("press_button_pay_1month",analyticsParams);

        // The one-month button buys the 1.5x monthly product rather than getMonthProductId, and
        // only that id logs subscribe_1_month later.
        launchPurchase(getMonth15xProductId());
    }

    public void btn1year(View v)
    {
        playClickSound();
        analytics.logEvent("press_button_pay_1year",analyticsParams);

        launchPurchase(getYearProductId());
    }

    @Override
    public void onBackPressed()
    {
        // Finishing without calling setResult here means the caller gets payStat only if
        // onPurchaseConfirmed already set a result.
        playClickSound();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_pay_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // Disable screen locking

        Locale current = Locale.getDefault(); // Getting user current locale

        if(current.toString().equals("ru_RU")) { } // If current locale is Russian

        analytics = FirebaseAnalytics.getInstance(this);  // Gettins Firebase instance
        analytics.logEvent("open_pay_activity",analyticsParams);  // Sending firebase enter event

        statusText   = (TextView)     findViewById(R.id.textView17);
        monthButton  = (Button) findViewById(R.id.button1month);  // Subscribe for 1 month
        yearButton   = (Button)  findViewById(R.id.button1year);  // Subscribe for 1 year

        Button str0  = (Button) findViewById(R.id.closeButton);  // Go back
        str0.setOnClickListener(new ButtonClickListener(this, 2));

        // Created before the billing connection starts, so onPurchaseConfirmed always has an
        // intent to fill.
        resultIntent   = new Intent();

        com.android.billingclient.api.b_2 client = new com.android.billingclient.api.b_2(true, this, this);  // Billing connect
        billingClient = client;

        client.e(new OldPayBillingListener(this));  // Start connection

        int maxSimultaneousSounds = 10;  // This is constant value

        soundPool = new SoundPool.Builder()
                .setMaxStreams(maxSimultaneousSounds)
                .build();

        // The listener is registered before load so the completion callback cannot be missed.
        soundPool.setOnLoadCompleteListener(new OldPayLoadCompleteListener(this));  // Loading the sound

        clickSoundId = soundPool.load(this, R.raw.click, 1);  // Initializing
    }

    public Intent resultIntent;

    @Override
    public void onPurchasesUpdated(x1.d_2 result, List<Purchase> list) { confirmPurchases(list); }

    @Override
    public void onPurchaseConfirmed(PurchaseRecord purchase)
    {
        // The kk pattern prints the hour as 1 to 24, so midnight shows as 24 rather than 00.
        String d = DateFormat.format("yyyy-MM-dd kk:mm:ss", purchase.purchaseTime).toString();

        // The status reads, one per line: the subscribed label, the purchase time, the plan label,
        // then the plan name added by the switch.
        String s = getResources().getString(R.string.pay_yes_subscribe) + " \n" +d+ " \n" + getResources().getString(R.string.pay_yes_variant) + " \n";

        // Unlisted ids add no plan name and leave only the trailing line break; two ids share the
        // month label and two share the yearly average label.
        switch (purchase.productId)
        {
            case "subs_1_month_dps_new":
                s += getResources().getString(R.string.pay_button_1month);
                break;
            case "subs_3_month_dps_new":
                s += getResources().getString(R.string.pay_button_3month);
                break;
            case "subs_6_month_dps":
                s += getResources().getString(R.string.pay_button_6month);
                break;
            case "subs_1_year_dps":
                s += getResources().getString(R.string.pay_button_1year);
                break;
            case "subs_1_month_dps_average":
                s += getResources().getString(R.string.pay_variant_1month_average);
                break;
            case "subs_1_year_dps_average":
                s += getResources().getString(R.string.pay_variant_1year_average);
                break;
            case "subs_1_year_dps_average_360rub":
                s += getResources().getString(R.string.pay_variant_1year_average);
                break;
            case"subs_1_month_dps_1.5x":
                s += getResources().getString(R.string.pay_button_1month);
                break;
        }

        s += " \n";

        statusText.setText(s);

        // Both buy buttons go once any purchase is confirmed, so this screen offers no second
        // subscription.
        monthButton.setVisibility(View.GONE);
        yearButton.setVisibility(View.GONE);

        // Only the two products the buttons launch log a subscribe event; other ids log nothing.
        if(purchase.productId.equals("subs_1_month_dps_1.5x"))
            analytics.logEvent("subscribe_1_month",analyticsParams);
        else if(purchase.productId.equals("subs_1_year_dps"))
            analytics.logEvent("subscribe_1_year",analyticsParams);

        // payStat 1 with RESULT_OK is delivered when the activity later finishes.
        resultIntent.putExtra("payStat",1);

        setResult(RESULT_OK, resultIntent);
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

        if (billingClient != null && billingClient.b())
        {
            billingClient.a();
            // Nulling the field afterwards makes any later null check skip the client.
            billingClient = null;
        }
    }
}
