// Stand-in for AndroidX's AppCompatActivity (not the real library): the stand-in FragmentActivity, so a plain framework Activity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Unlike AndroidX, there is no AppCompat delegate and no support action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
