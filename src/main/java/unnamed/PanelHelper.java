package unnamed;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Start-up help of the device panels.
 */
public final class PanelHelper {

    private PanelHelper() {
    }

    /**
     * Starts Fresco, the image library behind every SimpleDraweeView, for the app of the context.
     */
    public static void initFresco(Context context) {
        Fresco.initialize(context.getApplicationContext());
    }
}
