// Stand-in for Play services' LocationSettingsRequest (not the real SDK): the settings check needs none of its values.
package i4;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class d_2 {
    public d_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object unused) {
    }
}
