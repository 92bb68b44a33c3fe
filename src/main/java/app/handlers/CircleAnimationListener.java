/*
 * Drives a map circle around a fixed centre from a float ValueAnimator: each update frame either
 * creates the circle on the activity's googleMap or resizes the one already there. The created
 * circle is kept in the activity's alertCircle field, and that field alone decides between the two
 * branches, so googleMap must be set before the first frame arrives.
 */
package app.handlers;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import tat.example.ildar.seer.Main_Activity;

// Main_Activity'de merkez çevresindeki daire animasyonu için Listener; daire yoksa oluşturur, varsa yarıçapını günceller
public final class CircleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Read on every frame for both alertCircle and googleMap; the listener keeps no circle of its
     * own.
     */
    public final Main_Activity activity;
    public final LatLng center;

    /**
     * The first frame creates the circle and stores it in alertCircle. Later frames only set its
     * radius to the animated value.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Main_Activity activity = this.activity;
        LatLng center = this.center;
        Circle circle = activity.alertCircle;
        if (circle != null) {
            // The animated value is cast to Float, so the animator must produce floats; for
            // example 120.0f becomes a radius of 120.0 metres.
            double radius = ((Float) animation.getAnimatedValue()).floatValue();
            try {
                circle.delegate.setRadius(radius);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            GoogleMap map = activity.googleMap;
            CircleOptions options = new CircleOptions();
            // Checked only on the creating branch; a null centre fails here before any circle is
            // added.
            Preconditions.checkNotNull(center, "center must not be null.");
            options.center = center;
            options.radius = ((Float) animation.getAnimatedValue()).floatValue();
            // Stroke and fill share one colour at alpha 100 out of 255, giving a partly
            // transparent disc.
            options.strokeColor = Color.argb(100, 253, 7, 7);
            options.strokeWidth = 5.0f;
            options.fillColor = Color.argb(100, 253, 7, 7);
            activity.alertCircle = map.addCircle(options);
        }
    }

    public CircleAnimationListener(Main_Activity activity, LatLng center) {
        this.activity = activity;
        this.center = center;
    }
}
