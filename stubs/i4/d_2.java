// Stand-in for Play services' LocationSettingsRequest (not the real SDK): the requests and two flags.
package i4;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class d_2 {
    public final List<LocationRequest> a;
    public final boolean b, c;

    public d_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object unused) {
        a = requests;
        b = alwaysShow;
        c = needBle;
    }
}
