// Stand-in for Play services' LocationCallback (not the real SDK): a = onLocationResult.
package i4;

import com.google.android.gms.location.LocationResult;

public abstract class b_2 {
    public void a(LocationResult result) {
    }
}
