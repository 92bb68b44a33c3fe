/*
 * Shows a help screen with the display kept on and fills one text view from the faq2 string. On
 * Back it plays a click, if sound is enabled, and closes. The SoundPool is created in onCreate,
 * used in onBackPressed and released in onDestroy.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.SoundLoadListener;

public class Help_Activity extends AppCompatActivity {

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
        setContentView(R.layout.help_activity);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //***********load sound************
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        //***********set text************

        TextView textViewFAQ2 = (TextView)findViewById(R.id.textView4);
        // Set in code after setContentView, so the string resource replaces whatever text the
        // layout gives textView4.
        textViewFAQ2.setText(R.string.faq2);


    }
}
