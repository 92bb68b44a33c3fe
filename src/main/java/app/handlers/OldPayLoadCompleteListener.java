/*
 * Sets Old_Pay_Activity's soundEnabled as soon as SoundPool reports a sample load finished.
 */
package app.handlers;

import android.media.SoundPool;

import tat.example.ildar.seer.Old_Pay_Activity;

public final class OldPayLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

    public final Old_Pay_Activity activity;

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }

    public OldPayLoadCompleteListener(Old_Pay_Activity activity) {
        this.activity = activity;
    }
}
