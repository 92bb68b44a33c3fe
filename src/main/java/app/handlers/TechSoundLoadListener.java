/*
 * SoundPool load callback that sets soundEnabled on Tech_Activity.
 */
package app.handlers;

import tat.example.ildar.seer.Tech_Activity;

// Отмечает в Tech_Activity, что звуки загружены.
public final class TechSoundLoadListener implements android.media.SoundPool.OnLoadCompleteListener {
    public final Tech_Activity activity;

    public TechSoundLoadListener(Tech_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(android.media.SoundPool soundPool, int sampleId, int status) {
        // Set on every completion callback; sampleId and status are not read.
        activity.soundEnabled = true;
    }
}
