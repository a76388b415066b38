package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * An icon drawn at a corner of a zone or an end of a wall, which the user touches to delete,
 * resize, rotate or rename it.
 */
public class ControlHandle {

    private final Context context;
    private Bitmap icon;
    private float x = Float.NaN;
    private float y = Float.NaN;

    public ControlHandle(Context context) {
        this.context = context;
    }

    public void setIcon(int resId) {
        icon = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void setIconRes(int resId) {
        setIcon(resId);
    }

    /** Draws the icon centred on (x, y) and keeps that place for touches. */
    public void draw(Canvas canvas, float x, float y) {
        this.x = x;
        this.y = y;
        if (icon != null) {
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
        }
    }

    /** Whether the touch is on the icon where it was last drawn. */
    public boolean isTouched(MotionEvent event) {
        if (Float.isNaN(x) || icon == null) {
            return false;
        }
        float half = Math.max(icon.getWidth(), icon.getHeight()) / 2f;
        return Math.abs(event.getX() - x) <= half && Math.abs(event.getY() - y) <= half;
    }
}
