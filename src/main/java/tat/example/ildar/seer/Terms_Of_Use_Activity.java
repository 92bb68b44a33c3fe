/*
 * Shows the terms of use with an accept button, hidden once a nonzero "termsofuse" value is stored
 * in the "mysettings" preferences. A click sound is loaded for back presses.
 */
package tat.example.ildar.seer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.CommentVoteOrTermsListener;
import app.handlers.TermsSoundLoadListener;

public class Terms_Of_Use_Activity extends AppCompatActivity {

    public SharedPreferences settings;

    public SoundPool soundPool;
    public boolean soundEnabled;
    public int clickSoundId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_use_activity);


        settings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();
        soundPool.setOnLoadCompleteListener(new TermsSoundLoadListener(this));
        clickSoundId = soundPool.load(this, R.raw.click, 1);


        final Button button = findViewById(R.id.accept);
        button.setOnClickListener(new CommentVoteOrTermsListener(this,button,1));
        // A missing key and a stored 0 both count as not accepted, so the button stays visible.
        boolean acceptedTerms= settings.contains("termsofuse") && settings.getInt("termsofuse", 0) != 0;

        if(acceptedTerms){
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // soundEnabled starts false, so back presses are silent until it is set true.
        if(soundEnabled)soundPool.play(clickSoundId,0.12f,0.12f,1, 0, 1f); // воспроизводим звук
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pool's resources, after which it must not be played.
        soundPool.release();
    }


}
