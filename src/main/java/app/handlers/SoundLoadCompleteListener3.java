/*
 * Turns on soundEnabled in the profile activity when SoundPool reports any load complete; sampleId
 * and status are not checked, so a failed load also enables it.
 */
package app.handlers;

import android.media.SoundPool;

import tat.example.ildar.seer.My_Profile_Activity;

public final class SoundLoadCompleteListener3 implements SoundPool.OnLoadCompleteListener {
    public final My_Profile_Activity activity;
    @Override
    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
        activity.soundEnabled = true;
    }

    public SoundLoadCompleteListener3(My_Profile_Activity activity) {
        this.activity = activity;
    }
}
