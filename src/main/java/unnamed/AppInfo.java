package unnamed;

import android.content.Context;

/**
 * What the app is: its application id, the package its start-up steps are meant for.
 */
public class AppInfo {

    private final Context context;

    AppInfo(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getApplicationInfo().packageName;
    }
}
