/*
 * SoundPool load callback that sets soundEnabled on Privacy_Activity.
 */
package app.handlers;

import tat.example.ildar.seer.Privacy_Activity;

// Отмечает, что звуки загружены и их можно проигрывать.
public final class PrivacySoundLoadListener implements android.media.SoundPool.OnLoadCompleteListener {
    public final Privacy_Activity activity;

    public PrivacySoundLoadListener(Privacy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(android.media.SoundPool soundPool, int sampleId, int status) {
        // Set on every completion callback; sampleId and status are not read.
        activity.soundEnabled = true;
    }
}
