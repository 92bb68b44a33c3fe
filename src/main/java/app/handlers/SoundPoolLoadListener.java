/*
 * Sets Menu_Activity's soundEnabled once the SoundPool reports a load complete, whatever the
 * sample id and status arguments are.
 */
package app.handlers;

import android.media.SoundPool;

import tat.example.ildar.seer.Menu_Activity;

public final class SoundPoolLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Menu_Activity menuActivity;
    public SoundPoolLoadListener(Menu_Activity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        menuActivity.soundEnabled = true;
    }
}
