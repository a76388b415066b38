package unnamed;

import android.content.Context;

/**
 * Switches of the app that its resources set (res/values/bools.xml).
 */
public class AppConfig {

    private final Context context;

    AppConfig(Context context) {
        this.context = context;
    }

    /**
     * Whether event statistics are gathered.
     */
    public boolean isEnabled() {
        return context.getResources().getBoolean(R.bool.stat_enabled);
    }

    /**
     * The app's name as the launcher shows it.
     */
    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The language the app shows its texts in.
     */
    public String getLanguage() {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
