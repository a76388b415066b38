package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.api.service.SchemeService;

/**
 * A route that an intent carries (its "url" extra), to be opened later through the scheme service.
 */
public final class PendingRouteHandler {

    private final String url;

    private PendingRouteHandler(String url) {
        this.url = url;
    }

    /**
     * The route the intent carries, or null when it carries none.
     */
    public static PendingRouteHandler fromIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("url");
        return TextUtils.isEmpty(url) ? null : new PendingRouteHandler(url);
    }

    public void handle(Activity activity) {
        SchemeService service = ServiceManager.getInstance().getService(SchemeService.class.getName());
        if (service != null) {
            service.openScheme(activity, url, null, 0);
        }
    }
}
