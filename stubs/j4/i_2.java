// Stand-in for Google Maps' map-fragment lifecycle delegate (not the real SDK): owns the map, is its own fragment delegate (b).
package j4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public final class i_2 implements t3.c_2 {
    public final a_2 map = new a_2();
    public final i_2 b = this;

    public void x0(h_2 callback) throws RemoteException { // getMapAsync
        deliver(callback.a);
    }

    public void deliver(c_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
    }
}
