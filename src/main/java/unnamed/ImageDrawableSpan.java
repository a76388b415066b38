package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span over a drawable.
 */
public class ImageDrawableSpan extends ImageSpan {

    public ImageDrawableSpan(Drawable drawable) {
        super(drawable);
    }
}
