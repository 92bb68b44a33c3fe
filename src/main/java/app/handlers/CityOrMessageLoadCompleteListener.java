/*
 * Flags sound as ready when SoundPool finishes loading. index 0 sets soundEnabled on a
 * City_Activity target and any other value sets it on a Message_Activity target.
 */
package app.handlers;

import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.City_Activity;
import tat.example.ildar.seer.Message_Activity;

public final class CityOrMessageLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final int index;
    public final Object target;

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

        // The cast is made only inside each case, so a wrong pairing of index and target surfaces
        // here and not in the constructor.
        switch (index) {
            default:
                ((Message_Activity) target).soundEnabled = true;
                break;
            case 0:
                ((City_Activity) target).soundEnabled = true;
                break;
        }
    }

    public CityOrMessageLoadCompleteListener(AppCompatActivity target, int activity) {
        this.index = activity;
        this.target = target;
    }
}
