package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A zone on the map: its four corners on the view (left top, right top, right bottom, left
 * bottom), the matrix it was moved, scaled and turned by, its colours and its name.
 */
public class AreaSticker {

    private final Matrix matrix = new Matrix();
    private final List<PointF> points = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String name;
    private float angle;

    public AreaSticker() {
        fillPaint.setColor(0x3DFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix m) {
        matrix.set(m);
    }

    public void setPoints(List<PointF> corners) {
        points.clear();
        if (corners != null) {
            for (PointF p : corners) {
                points.add(new PointF(p.x, p.y));
            }
        }
    }

    public void updatePoints(List<PointF> corners) {
        setPoints(corners);
    }

    public List<PointF> getPoints() {
        return points;
    }

    /** Moves the corners by the change of the matrix. */
    public void applyMatrix(Matrix delta) {
        float[] xy = new float[2];
        for (PointF p : points) {
            xy[0] = p.x;
            xy[1] = p.y;
            delta.mapPoints(xy);
            p.set(xy[0], xy[1]);
        }
    }

    /** Puts the corners where the matrix takes the given points of the zone's own plane. */
    public void transformPoints(Matrix m, List<PointF> local) {
        float[] xy = new float[2];
        for (int i = 0; i < local.size() && i < points.size(); i++) {
            xy[0] = local.get(i).x;
            xy[1] = local.get(i).y;
            m.mapPoints(xy);
            points.get(i).set(xy[0], xy[1]);
        }
    }

    private PointF corner(int i) {
        return i < points.size() ? new PointF(points.get(i).x, points.get(i).y) : new PointF();
    }

    public PointF getLeftTop() {
        return corner(0);
    }

    public PointF getRightTop() {
        return corner(1);
    }

    public PointF getRightBottom() {
        return corner(2);
    }

    public PointF getLeftBottom() {
        return corner(3);
    }

    public RectF getBounds() {
        RectF bounds = new RectF();
        path().computeBounds(bounds, true);
        return bounds;
    }

    /** The angle in degrees from the line centre-from to the line centre-to, -180..180. */
    public float getRotateAngle(PointF center, PointF from, PointF to) {
        double a = Math.toDegrees(Math.atan2(to.y - center.y, to.x - center.x)
                - Math.atan2(from.y - center.y, from.x - center.x));
        while (a > 180) {
            a -= 360;
        }
        while (a < -180) {
            a += 360;
        }
        return (float) a;
    }

    public void rotate(int degrees) {
        angle = (angle + degrees) % 360;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return name;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
    }

    private Path path() {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        path.close();
        return path;
    }

    public void draw(Canvas canvas) {
        if (points.size() < 4) {
            return;
        }
        Path path = path();
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, borderPaint);
        if (!TextUtils.isEmpty(name)) {
            RectF bounds = getBounds();
            canvas.drawText(name, bounds.centerX(), bounds.centerY(), textPaint);
        }
    }
}
