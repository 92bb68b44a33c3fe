package app.handlers;

import android.media.SoundPool;

import tat.example.ildar.seer.Help_Activity;

/**
 * Sets soundEnabled on any completed load. The status argument is not checked.
 */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
  public final Help_Activity activity;

  public SoundLoadListener(Help_Activity activity) {
    this.activity  = activity;
  }

  @Override
  public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    activity.soundEnabled = true;
  }
}
