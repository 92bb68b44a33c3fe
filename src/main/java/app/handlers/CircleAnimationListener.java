package app.handlers;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import tat.example.ildar.seer.Main_Activity;

// Main_Activity'de merkez çevresindeki daire animasyonu için Listener; daire yoksa oluşturur, varsa yarıçapını günceller
public final class CircleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Main_Activity activity;
    public final LatLng center;

    /**
     * The first frame creates the circle and stores it in mapCamera. Later frames only set its
     * radius to the animated value.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Main_Activity activity = this.activity;
        LatLng center = this.center;
        l4.a_2 circle = activity.mapCamera;
        if (circle != null) {
            // The animator must produce Float values, which are widened to double here.
            double radius = ((Float) animation.getAnimatedValue()).floatValue();
            try {
                circle.a.m1(radius);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            j4.a_2 map = activity.googleMap;
            l4.b_2 options = new l4.b_2();
            m3.n.i(center, "center must not be null.");
            options.t = center;
            options.u = ((Float) animation.getAnimatedValue()).floatValue();
            // Two colour fields get the same translucent red, alpha 100 of 255.
            options.w = Color.argb(100, 253, 7, 7);
            options.v = 5.0f;
            options.x = Color.argb(100, 253, 7, 7);
            activity.mapCamera = map.a(options);
        }
    }

    public CircleAnimationListener(Main_Activity activity, LatLng center) {
        this.activity = activity;
        this.center = center;
    }
}
