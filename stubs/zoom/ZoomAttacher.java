// Stand-in for a pinch-zoom attacher (not a real library): two fingers zoom an ImageView's image through its image matrix, one finger pans it while zoomed.
package zoom;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ZoomAttacher extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {
    public final ImageView imageView;
    public final ImageView.ScaleType fitType;
    public final ScaleGestureDetector detector;
    public final Matrix matrix = new Matrix();
    public float scale = 1f;
    float lastX, lastY;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        ImageView.ScaleType type = imageView.getScaleType();
        fitType = type == ImageView.ScaleType.MATRIX ? ImageView.ScaleType.FIT_CENTER : type;
        detector = new ScaleGestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    // Shows the whole image again, fitted as the view's scale type says.
    public void update() {
        scale = 1f;
        imageView.setScaleType(fitType);
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        float factor = Math.max(1f, Math.min(5f, scale * d.getScaleFactor())) / scale;
        scale *= factor;
        if (scale <= 1f) {
            update();
            return true;
        }
        matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
        imageView.setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && scale > 1f && !detector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
