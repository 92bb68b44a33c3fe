/*
 * Flags an activity's sound as ready once SoundPool reports a sample loaded. kind 0 sets
 * soundEnabled on an About_Activity target and any other kind sets it on an Open_Image_Activity
 * target.
 */
package app.handlers;

import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.About_Activity;
import tat.example.ildar.seer.Open_Image_Activity;

public final class ActivityLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Although default is listed first, it only takes kinds other than 0. The cast happens
        // here, so a kind paired with the wrong activity fails on the callback.
        switch (kind) {
            default:
                ((Open_Image_Activity)target).soundEnabled = true;
                break;
            case 0:
                ((About_Activity)target).soundEnabled = true;
                break;
        }
    }

    public ActivityLoadCompleteListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
