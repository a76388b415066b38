package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.view.visionmap.layer.VisionGlobalLayer;

/**
 * The area the robot has cleaned, as one outline filled in one colour; tells its listener once
 * it is first drawn.
 */
public class HistoryLayer extends Layer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VisionGlobalLayer.MapInitListener initListener;
    private Path path;

    public HistoryLayer(VisionGlobalLayer.MapInitListener listener) {
        initListener = listener;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            paint.setColor(Color.parseColor(color.trim()));
        }
    }

    public void setWidth(float width) {
        paint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (path == null || !isInitialized()) {
            return;
        }
        Path drawPath = new Path();
        path.transform(matrix, drawPath);
        canvas.drawPath(drawPath, paint);
        if (initListener != null) {
            initListener.onMapInit();
            initListener = null;
        }
    }
}
