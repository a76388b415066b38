package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Marker bubble laid over a chart; its offset moves it from where its layout puts it.
 */
public class ChartMarkerView extends FrameLayout {

    public ChartMarkerView(Context context) {
        super(context);
    }

    public void setOffset(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }
}
