package unnamed;

import android.graphics.Bitmap;

/**
 * Icons at the size a map draws them.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The picture scaled to width x height pixels; none stays none. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
