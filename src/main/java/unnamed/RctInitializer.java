package unnamed;

import android.app.Activity;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Readies what a React Native panel draws with: its images go through Fresco.
 */
public final class RctInitializer {

    private RctInitializer() {
    }

    public static void init(Activity activity) {
        if (!Fresco.hasBeenInitialized()) {
            PanelHelper.initFresco(activity);
        }
    }
}
