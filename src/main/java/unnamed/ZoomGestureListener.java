package unnamed;

import android.view.MotionEvent;

/**
 * Follows the touches of a zoomable view.
 */
public interface ZoomGestureListener {

    boolean onTouchEvent(MotionEvent event);
}
