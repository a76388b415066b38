package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A layer of a vision map, drawn under the map's display matrix; a map cell is radius pixels wide.
 */
public abstract class Layer {

    protected float radius;

    public abstract void draw(Canvas canvas, Matrix matrix);

    public void setRadius(float radius) {
        this.radius = radius;
        refresh();
    }

    public boolean isInitialized() {
        return radius != 0;
    }

    /** Rebuilds what the layer draws after its cell size changed. */
    public void refresh() {
    }

    public void release() {
    }
}
