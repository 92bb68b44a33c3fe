// Stand-in for Google Maps' GoogleMap (not the real SDK): keeps markers, circles, camera, map type and listeners,
// calls the listeners back, and is its own delegate (fields a / delegate). A test acts as the user via perform*().
package j4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public interface a_3 { void onFinish(); } // CancelableCallback
    public interface b_2 { boolean onMarkerClick(l4.d_2 marker); }
    public interface c_2 { void onMapLongClick(LatLng p); }
    public interface d_2 { void onCameraIdle(); }
    public interface e_2 { void onMapLoaded(); }
    public interface f_2 { void onCameraMoveStarted(int reason); } // 1 gesture, 3 moved by the app

    public final a_2 a = this, delegate = this;
    public final List<l4.d_2> markers = new ArrayList<>();
    public final List<l4.a_2> circles = new ArrayList<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    public int mapType = 1;
    public boolean traffic;
    public final t3.e_2 uiSettings = new t3.e_2(new k4.e_2());
    public c_2 longClickListener;
    public b_2 markerClickListener;
    public f_2 moveStartedListener;
    public d_2 idleListener;
    final Handler main = new Handler(Looper.getMainLooper());

    public t3.e_2 e() { return uiSettings; } // getUiSettings
    public CameraPosition getCameraPosition() { return camera; }
    public void f(CameraUpdate update) { move(update.a, 3, null); } // moveCamera
    public boolean g(l4.c_2 options) { return true; } // setMapStyle
    public l4.d_2 b(l4.e_2 options) { l4.d_2 m = new l4.d_2(this, options); markers.add(m); return m; } // addMarker
    public l4.a_2 a(l4.b_2 options) { l4.a_2 c = new l4.a_2(this, options); circles.add(c); return c; } // addCircle
    public void setMapType(int type) { mapType = type; }
    public void h(int type) { setMapType(type); } // setMapType

    // delegate members
    public void y0(boolean b) throws RemoteException { }
    public void k1(boolean b) throws RemoteException { }
    public void F4(boolean enabled) throws RemoteException { traffic = enabled; } // setTrafficEnabled
    public void setOptionEnabled(boolean enabled) { traffic = enabled; }
    public void H1(t3.b_2 update, j4.f_2 callback) throws RemoteException { move(update, 3, callback == null ? null : callback.a); }
    public void animateCamera(t3.b_2 update, j4.f_2 callback) { move(update, 3, callback == null ? null : callback.a); }
    public void u3(k_2 w) throws RemoteException { longClickListener = w.a; }
    public void S1(l_2 w) throws RemoteException { markerClickListener = w.a; }
    public void U3(j4.e_2 w) throws RemoteException { moveStartedListener = w.a; }
    public void D1(m_2 w) throws RemoteException { idleListener = w.a; }
    public void z4(n w) throws RemoteException { // the stand-in has nothing to render, so it is loaded at once
        main.post(() -> w.a.onMapLoaded());
    }

    // The camera jumps to its new place; the listeners hear of it on the main looper.
    void move(t3.b_2 update, int reason, a_3 callback) {
        camera = update.apply(camera);
        main.post(() -> {
            if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
            if (callback != null) callback.onFinish();
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    public void performLongClick(LatLng p) { if (longClickListener != null) longClickListener.onMapLongClick(p); }
    public boolean performMarkerClick(l4.d_2 marker) { return markerClickListener != null && markerClickListener.onMarkerClick(marker); }
}
