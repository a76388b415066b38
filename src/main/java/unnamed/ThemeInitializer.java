package unnamed;

import android.app.Application;

/**
 * Puts the app theme on the application, so that views and theme colours read through the
 * application context resolve the theme's attributes.
 */
public final class ThemeInitializer {

    private ThemeInitializer() {
    }

    public static void initialize(Application application) {
        application.setTheme(R.style.AppTheme);
    }
}
