package unnamed;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tuya.smart.video.weiget.draweeview.ZoomableDraweeView;

/**
 * Pinch zoom of a picture, between its own size and the largest factor set.
 */
public class ZoomController implements ZoomableDraweeView.ZoomableController {

    private float maxScaleFactor = 2f;
    private ScaleGestureDetector detector;
    private View view;

    public static ZoomController getInstance() {
        return new ZoomController();
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        if (detector == null || this.view != view) {
            this.view = view;
            detector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector gesture) {
                    float scale = Math.max(1f, Math.min(maxScaleFactor, ZoomController.this.view.getScaleX() * gesture.getScaleFactor()));
                    ZoomController.this.view.setScaleX(scale);
                    ZoomController.this.view.setScaleY(scale);
                    return true;
                }
            });
        }
        return detector.onTouchEvent(event);
    }
}
