package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.tuya.reactnativesweeper.bean.PointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The robot's path on a vision map, through the centres of its cells.
 */
public class PathLayer extends Layer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PointInfo> points = new ArrayList<>();

    public PathLayer() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
    }

    public void setPoints(List<PointInfo> points) {
        this.points = points == null ? new ArrayList<>() : points;
    }

    public void setWidth(float width) {
        paint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (points.size() < 2 || !isInitialized()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i).getX() * radius;
            float y = points.get(i).getY() * radius;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.transform(matrix);
        canvas.drawPath(path, paint);
    }
}
