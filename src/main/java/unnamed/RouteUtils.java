package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens web pages in the app's web container.
 */
public final class RouteUtils {

    private RouteUtils() {
    }

    /** Opens the page whose URL the bundle carries under "Uri". */
    public static void openUri(Context context, Bundle bundle) {
        ActivityRouter.open(ActivityRouter.build(context, "tuyaweb", bundle));
    }
}
