/*
 * Shows the privacy layout, keeps the screen on and plays a quiet click on button taps and on
 * back. onCreate builds one SoundPool, sets its load listener and then loads the click. The
 * revoke-consent button is made visible only when the launching intent carries "eea_user" equal to
 * 1. Tapping it opens a confirm dialog whose OK and Cancel handlers get this activity. onDestroy
 * releases the pool.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.handlers.DialogChoiceListener3;
import app.handlers.DialogConfirmListener;
import app.handlers.PrivacySoundLoadListener;

// Privacy information; EEA users (extra "eea_user" = 1) can also withdraw their ad consent here.
public class Privacy_Activity extends AppCompatActivity {

    public static final int NO_FLAGS = 0;

    public int clickSoundId;
    public SoundPool soundPool;
    /**
     * Never set in this class, so it starts false; the click only plays after something outside
     * sets it.
     */
    public boolean soundEnabled;

    public final void playClickSound() {
        if (soundEnabled) {
            // Plays at 12% volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(clickSoundId, 0.12F, 0.12F, 1, 0, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the pool built in onCreate; after this, playClickSound must not be called.
        soundPool.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();
        // Set before load so the completion callback for the click sound is not missed.
        soundPool.setOnLoadCompleteListener(new PrivacySoundLoadListener(this));
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        // The default 0 covers a missing extra, so the button keeps its layout visibility unless
        // the value is exactly 1.
        if (getIntent().getIntExtra("eea_user", 0) == 1) {
            findViewById(R.id.revokeConsentButton).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a View argument, the shape of a handler that a layout click attribute can call.
     */
    public void onRevokeConsentClick(View view) {
        playClickSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.privacy_revoke_title);
        builder.setMessage(R.string.privacy_revoke_message);
        // Both dialog handlers are given this activity and the value 1.
        builder.setPositiveButton(R.string.ok_button_text, new DialogConfirmListener(this, 1));
        builder.setNegativeButton(R.string.cancel_button_text, new DialogChoiceListener3(this, 1));
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        // Calls finish directly rather than the default back handling, after the click.
        finish();
    }
}
