/*
 * Main menu that opens the app's other screens and outside links. Most buttons also log a named
 * analytics event and play a click. The handlers are public void methods taking a View, so a
 * layout can bind them by name. The server number and EEA flag come from the starting intent and
 * are passed on to the profile and privacy screens. The click is loaded in onCreate and released
 * in onDestroy, so the handlers rely on soundPool existing in between.
 */
package tat.example.ildar.seer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.SoundPoolLoadListener;

import java.util.Locale;

public class Menu_Activity extends AppCompatActivity {

    public int server;
    public FirebaseAnalytics analytics;
    /**
     * One empty Bundle shared by every logged event.
     */
    public Bundle analyticsParams = new Bundle();
    public int clickSoundId;
    public SoundPool soundPool;
    public Button ourAppsButton;
    public boolean soundEnabled;
    public ProgressBar progressBar;
    public int eeaUser;
    public boolean russianLocale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("open_menu_activity", analyticsParams);

        //***********load sound************
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPoolLoadListener(this));
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        // An exact match: only ru_RU, not ru_UA or a bare ru, selects the Russian-language group
        // page in onGroupMenuClick.
        if (Locale.getDefault().toString().equals("ru_RU")) {
            russianLocale = true;
        }

        Intent intent = getIntent();
        // Defaults to 0 for eea_user and 1 for server when the extras are absent.
        eeaUser = intent.getIntExtra("eea_user", 0);
        server = intent.getIntExtra("server", 1);
        ourAppsButton = (Button) findViewById(R.id.button9);
        // The button text is the two string resources joined by a space.
        String adsText = getResources().getString(R.string.title_our_apps) + " "
                         + getResources().getString(R.string.ads_text);
        ourAppsButton.setText(adsText);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

    }

    /**
     * Plays the click at 0.12 volume on both channels, with priority 1, no loop and normal rate,
     * and only while soundEnabled is true.
     */
    public final void playClick() {
        if (soundEnabled){
            soundPool.play(clickSoundId, 0.12F, 0.12F, 1, 0, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    public void onHelpMenuClick(View view) {
        playClick();
        analytics.logEvent("open_help_activity", analyticsParams);
        Intent intent = new Intent(this, Help_Activity.class);
        startActivity(intent);
    }

    public void onAdsDeleteClick(View view) {
        playClick();
        Intent intent = new Intent(this, Pay_Activity.class);
        startActivity(intent);
    }

    public void onAboutMenuClick(View view) {
        playClick();
        analytics.logEvent("open_about_activity", analyticsParams);
        Intent intent = new Intent(this, About_Activity.class);
        startActivity(intent);
    }

    public void onTellMenuClick(View view) {
        // The bar is shown and hidden again within this call, before the chooser is started.
        progressBar.setVisibility(View.VISIBLE);
        playClick();
        analytics.logEvent("open_tell_activity", analyticsParams);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the tell_message_text resource followed by an install link on a new
        // line; any app that accepts ACTION_SEND for text/html may be offered.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.tell_message_text) + " \nhttps://app-link.example/install");
        sendIntent.setType("text/html");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        progressBar.setVisibility(View.INVISIBLE);
        startActivity(Intent.createChooser(sendIntent, ""));
    }

    public void onOurAppsClick(View view) {
        playClick();
        try {
            // Skips starting the browser when the activity is already closing; a BadTokenException
            // thrown while starting is swallowed.
            if (!isFinishing()) {
                analytics.logEvent("open_our_apps", analyticsParams);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.url_our_apps)));
                startActivity(intent);
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    public void onGroupMenuClick(View v) {
        playClick();
        analytics.logEvent("open_group_activity", analyticsParams);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // russianLocale chooses between the two pages. When no app can open the link, the
            // ActivityNotFoundException is printed and the menu stays open.
            if (russianLocale) {
                intent.setData(Uri.parse("https://social-group.example/app_community"));
            } else {
                intent.setData(Uri.parse("https://social-page.example/app_community"));
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onSettingsMenuClick(View view) {
        playClick();
        analytics.logEvent("open_settings_activity", analyticsParams);
        Intent intent = new Intent(this, Preference_Activity.class);
        startActivity(intent);
    }

    public void onPrivacyMenuClick(View view) {
        playClick();
        analytics.logEvent("open_privacy_activity", analyticsParams);
        Intent intent = new Intent(this, Privacy_Activity.class);
        // Forwarded only when the flag is 1; otherwise Privacy_Activity gets no eea_user extra.
        if (eeaUser == 1) {
            intent.putExtra("eea_user", 1);
        }
        startActivity(intent);
    }

    public void onTechPodderzhkaClick(View view) {
        playClick();
        analytics.logEvent("open_tech_activity", analyticsParams);
        Intent intent = new Intent(this, Tech_Activity.class);
        startActivity(intent);
    }

    public void onProfileClick(View view) {
        playClick();
        analytics.logEvent("open_profile_activity", analyticsParams);
        Intent intent = new Intent(this, My_Profile_Activity.class);
        // Passes on the server number this activity received.
        intent.putExtra("server", server);
        startActivity(intent);
    }

    @Override
    public void onBackPressed(){
        // The click starts before finish(); the pool itself is released later, in onDestroy.
        playClick();
        finish();
    }

}
