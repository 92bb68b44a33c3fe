/*
 * SoundPool load callback that sets Other_Profile_Activity.soundEnabled to true once a load
 * completes. Neither sampleId nor status is checked, so any completed load sets the flag.
 */
package app.handlers;

import android.media.SoundPool;

import tat.example.ildar.seer.Other_Profile_Activity;

/**
 * Sets the soundEnabled flag once the sound is loaded.
 */
public final class OtherProfileSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final Other_Profile_Activity activity;

    public OtherProfileSoundLoadListener(Other_Profile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundEnabled = true;
    }
}
