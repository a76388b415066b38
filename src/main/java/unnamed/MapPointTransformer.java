package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.List;

/**
 * Moves points between the map's states on the view and cleans up a map picture.
 */
public final class MapPointTransformer {

    private static final MapPointTransformer INSTANCE = new MapPointTransformer();

    public static MapPointTransformer getInstance() {
        return INSTANCE;
    }

    /** A view point taken when the map had matrix from, as it stands when the map has matrix to. */
    public PointF transform(PointF point, Matrix from, Matrix to) {
        if (point == null) {
            return null;
        }
        float[] xy = {point.x, point.y};
        if (from != null) {
            Matrix inverse = new Matrix();
            from.invert(inverse);
            inverse.mapPoints(xy);
        }
        if (to != null) {
            to.mapPoints(xy);
        }
        return new PointF(xy[0], xy[1]);
    }

    public float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The map's colours with lone specks (a pixel whose four neighbours share another colour) filled in. */
    public int[] optimize(List<Integer> pixels, int width, int height) {
        int[] out = new int[pixels.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = pixels.get(i);
        }
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                int left = pixels.get(i - 1);
                if (left != pixels.get(i) && left == pixels.get(i + 1) && left == pixels.get(i - width) && left == pixels.get(i + width)) {
                    out[i] = left;
                }
            }
        }
        return out;
    }
}
