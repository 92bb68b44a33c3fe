// Stand-in for AndroidX's FragmentManager (not the real library): finds fragments through the activity's framework FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentManager {
    public final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    // findFragmentById(int)
    public Fragment H(int id) {
        // A framework fragment of another class with this id makes the cast throw, whereas
        // AndroidX would not see it.
        return (Fragment) activity.getFragmentManager().findFragmentById(id);
    }
}
