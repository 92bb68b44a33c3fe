/*
 * SoundPool completion callback for Pay_Activity. It sets soundEnabled to true for any sample and
 * any status, so the flag only shows that a load has finished.
 */
package app.handlers;

import android.media.SoundPool;

import tat.example.ildar.seer.Pay_Activity;

/**
 * Sets the soundEnabled flag once the sound is loaded.
 */
public final class PaySoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final Pay_Activity activity;

    public PaySoundLoadListener(Pay_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundEnabled = true;
    }
}
