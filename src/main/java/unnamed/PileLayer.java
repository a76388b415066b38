package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * An icon at a place of a vision map (the dock), given in map cells.
 */
public class PileLayer extends Layer {

    private Bitmap icon;
    private PointF position;

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    /** Where the place is on the view; none when there is none. */
    public PointF onView(Matrix matrix) {
        if (position == null || !isInitialized()) {
            return null;
        }
        float[] xy = {position.x * radius, position.y * radius};
        matrix.mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        PointF at = onView(matrix);
        if (at != null && icon != null) {
            canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight() / 2f, null);
        }
    }
}
