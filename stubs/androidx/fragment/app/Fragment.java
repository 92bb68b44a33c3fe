// Stand-in for AndroidX's Fragment (not the real library): a framework Fragment, so a layout's <fragment> tag inflates it.
package androidx.fragment.app;

/**
 * AndroidX's Fragment does not derive from the framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
