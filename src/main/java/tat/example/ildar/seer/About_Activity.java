/*
 * Shows a static about screen with the display kept on. On Back it plays a click, if sound is
 * enabled, and then closes. The click is loaded into a SoundPool in onCreate, played from
 * onBackPressed and released in onDestroy, so the pool lives exactly as long as the activity.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.ActivityLoadCompleteListener;

public class About_Activity extends AppCompatActivity {

    public int clickSoundId;
    public SoundPool soundPool;
    public boolean soundEnabled;

    @Override
    public void onBackPressed(){
        if (soundEnabled) {
            soundPool.play(clickSoundId, 0.12F, 0.12F, 1, 0, 1);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //***********load sound************
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();

        // The listener is attached before load() starts, so the completion of the click load is
        // reported to it.
        soundPool.setOnLoadCompleteListener(new ActivityLoadCompleteListener(this, 0));
        clickSoundId = soundPool.load(this, R.raw.click, 1);

    }
}
