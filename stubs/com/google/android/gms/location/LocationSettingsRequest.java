// Stand-in for Play services' LocationSettingsRequest (not the real SDK): the settings check needs none of its values.
package com.google.android.gms.location;

import java.util.List;

public final class LocationSettingsRequest {
    public LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object unused) {
    }
}
