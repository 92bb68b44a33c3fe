/*
 * A SoundPool load callback that sets soundEnabled on its activity: Comment_Activity in mode 0,
 * Preference_Activity in any other mode. It sets the flag without looking at sampleId or status.
 */
package app.handlers;

import android.app.Activity;
import android.media.SoundPool;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Preference_Activity;

public final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final int mode;
    public final Object target;

    public SoundLoadCompleteListener(Activity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override // android.media.SoundPool.OnLoadCompleteListener
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (this.mode) {
            case 0:
                ((Comment_Activity) this.target).soundEnabled = true;
                return;
            default:
                ((Preference_Activity) this.target).soundEnabled = true;
                return;
        }
    }
}
