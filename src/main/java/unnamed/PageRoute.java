package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * A route read from an intent (its "url" extra), followed later from a screen.
 */
public final class PageRoute {

    private final PendingRouteHandler route;

    private PageRoute(PendingRouteHandler route) {
        this.route = route;
    }

    public static PageRoute fromIntent(Intent intent) {
        PendingRouteHandler route = PendingRouteHandler.fromIntent(intent);
        return route == null ? null : new PageRoute(route);
    }

    public void navigate(Activity activity) {
        route.handle(activity);
    }
}
