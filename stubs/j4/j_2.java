// Stand-in for Google Maps' fragment lifecycle helper (not the real SDK): the delegate once the view exists, else pending callbacks.
package j4;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    public LifecycleDelegate delegate;
    public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
}
