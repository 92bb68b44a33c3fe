/*
 * Sets the main activity's soundEnabled to true whenever a SoundPool load completes. Both int
 * arguments are ignored, so a load that completes with an error status sets it as well.
 */
package app.handlers;

import android.media.SoundPool;

import tat.example.ildar.seer.Main_Activity;

public final class SoundLoadCompleteListener2 implements SoundPool.OnLoadCompleteListener {
    public final Main_Activity activity;
    public SoundLoadCompleteListener2(final Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onLoadComplete(final SoundPool pool, @SuppressWarnings("unused") final int arg0, @SuppressWarnings("unused") final int arg1) {
        activity.soundEnabled = true;
    }
}
