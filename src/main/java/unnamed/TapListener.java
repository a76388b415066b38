package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A double tap on a zoomed picture brings it back to its size, on one at its size doubles it.
 */
public class TapListener extends GestureDetector.SimpleOnGestureListener {

    private final View view;

    public TapListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float scale = view.getScaleX() > 1f ? 1f : 2f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        return true;
    }
}
