// Stand-in for Google Maps' map-fragment lifecycle delegate (not the real SDK): owns the map, is its own fragment delegate.
package j4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class i_2 implements LifecycleDelegate {
    public final GoogleMap map = new GoogleMap();
    public final i_2 delegate = this;

    public void getMapAsync(h_2 callback) throws RemoteException {
        deliver(callback.a);
    }

    public void deliver(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
