/*
 * Shows the settings fragment that inflates R.xml.preferences and plays a quiet click on every
 * preference tap and on back. The activity owns one SoundPool: onCreate builds it, registers the
 * load listener and then starts loading the click. The fragment reaches playClickSound through its
 * host activity, and onDestroy releases the pool.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.SoundLoadCompleteListener;

// Settings screen for the default SharedPreferences that Main_Activity reads (SettingsInitRunnable).
public class Preference_Activity extends AppCompatActivity {

    /**
     * Id that SoundPool.load returned for the click sound; play uses it once the listener reports
     * the load as done.
     */
    public int clickSoundId;
    public SoundPool soundPool;
    /**
     * Nothing in this class sets this flag, so it starts false and clicks stay silent until
     * something outside sets it. The load listener is given this activity.
     */
    public boolean soundEnabled;

    public final void playClickSound() {
        if (soundEnabled) {
            // Plays at 12% volume on both channels with priority 1, no loop (0) and normal rate
            // (1).
            soundPool.play(clickSoundId, 0.12F, 0.12F, 1, 0, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is created in onCreate, so releasing it here frees its native resources once
        // per activity instance.
        soundPool.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The fragment's preference list replaces the whole content view, so this activity has no
        // layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();
        // The listener is registered before load is called, so the completion callback for the
        // click sound cannot be missed.
        soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(this, 1));
        clickSoundId = soundPool.load(this, R.raw.click, 1);
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        // Plays the click, then finishes directly instead of calling the default back handling.
        finish();
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The preferences in this XML are written to the default SharedPreferences.
            addPreferencesFromResource(R.xml.preferences);
        }

        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
            ((Preference_Activity) getActivity()).playClickSound();
            // The cast assumes the fragment is only hosted by Preference_Activity; any other host
            // would throw ClassCastException.
            return super.onPreferenceTreeClick(screen, preference);
        }
    }
}
