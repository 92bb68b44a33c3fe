/*
 * Load listener for the terms screen's sound pool: once a sample has loaded, soundEnabled lets the
 * screen play its sounds.
 */
package app.handlers;

import android.media.SoundPool;

import tat.example.ildar.seer.Terms_Of_Use_Activity;

public final class TermsSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Terms_Of_Use_Activity activity;

    public TermsSoundLoadListener(Terms_Of_Use_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundEnabled = true;
    }
}
