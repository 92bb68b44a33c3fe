// Stand-in for AndroidX's FragmentActivity (not the real library): a plain framework Activity whose support fragment manager reads the framework one.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    // getSupportFragmentManager()
    public FragmentManager p() {
        // Gives a new manager on each call, unlike AndroidX, which returns the activity's single
        // manager.
        return new FragmentManager(this);
    }
}
