/*
 * Full-screen viewer for one image whose URL arrives in the image_url extra. onCreate loads the
 * click sound, wires the back and report buttons, and asks Picasso for the image with every cache
 * turned off. When the load succeeds, a ZoomAttacher is attached to the view and the progress bar
 * is hidden. The report listener gets the same URL.
 */
package tat.example.ildar.seer;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.handlers.ActivityLoadCompleteListener;
import app.handlers.MarkerClickListener;
import app.handlers.ReportImageClickListener;
import androidx.appcompat.app.AppCompatActivity;
import zoom.ZoomAttacher;

public class Open_Image_Activity extends AppCompatActivity
{
    public ImageView imageView;  // We will apply image from the photoURL
    public ProgressBar progressBar;

    public static final int INITIAL_FLAG         = 0;
    public SoundPool soundPool;
    public int clickSoundId;
    public boolean soundEnabled;

    /**
     * soundEnabled starts false and this class never sets it, so the click is silent until other
     * code turns it on.
     */
    public final void playClickSound()
    {
        if (soundEnabled) soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1);   // Playing sound
    }

    @Override
    public void onBackPressed()
    {
        playClickSound();
        finish();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // After release the pool cannot play, so no click may be triggered past this point.
        soundPool.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_image_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // Disable screen locking

        Button backButton = (Button) findViewById(R.id.buttonBack);
        imageView   = (ImageView) findViewById(R.id.imageView);

        int maxSimultaneousSounds = 10;  // This is constant value

        soundPool = new SoundPool.Builder()
                .setMaxStreams(maxSimultaneousSounds)
                .build();

        // The listener is registered before load so the completion callback cannot be missed.
        soundPool.setOnLoadCompleteListener(new ActivityLoadCompleteListener(this, 1));  // Loading the sound

        clickSoundId = soundPool.load(this, R.raw.click, 1);  // Initializing

        Intent intent = getIntent();
        // The same value, null if the extra is absent, goes to Picasso and to the report listener.
        String photoURL = intent.getStringExtra("image_url");

        Button reportButton = (Button) findViewById(R.id.report);  // Report button

        backButton.setOnClickListener(new MarkerClickListener(this, 1));  // Press the back button

        progressBar  = (ProgressBar) findViewById(R.id.progressBar);
        // This is hidden only in onSuccess; onError does nothing, so after a failed load the bar
        // stays visible.
        progressBar.setVisibility(View.VISIBLE);

        RequestCreator picassoRequest = Picasso.with(this).load(photoURL);

        picassoRequest.placeholder(R.drawable.empty);
        // With both policies off, every opening downloads the image again and stores no copy.
        picassoRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        picassoRequest.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);

        picassoRequest.into(imageView, new Callback()
        {
            @Override
            public void onError() {}

            @Override
            public void onSuccess()
            {
                // Built only after Picasso has set the bitmap, so the attacher works on the loaded
                // image, not the placeholder.
                ZoomAttacher attacher = new ZoomAttacher(imageView);  // Necessary for scaling
                attacher.update();

                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        reportButton.setOnClickListener(new ReportImageClickListener(this, photoURL));
    }
}
