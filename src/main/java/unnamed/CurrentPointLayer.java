package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.view.visionmap.CurrentPointListener;

/**
 * The robot on a vision map, at the last point of its path; tells its listener where it stands on
 * the view whenever it is drawn somewhere new.
 */
public class CurrentPointLayer extends PileLayer {

    private CurrentPointListener listener;
    private PointF lastOnView;

    public void setCurrentPointListener(CurrentPointListener listener) {
        this.listener = listener;
    }

    public void setPoint(PointInfo point) {
        setPosition(point == null ? null : new PointF(point.getX(), point.getY()));
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        super.draw(canvas, matrix);
        PointF at = onView(matrix);
        if (listener != null && at != null && !at.equals(lastOnView)) {
            lastOnView = at;
            listener.onCurrentPointChanged(at);
        }
    }
}
