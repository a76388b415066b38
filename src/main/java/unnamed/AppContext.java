package unnamed;

import android.app.Application;

/**
 * The application that the crash catcher runs in.
 */
public final class AppContext {

    private static Application application;

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
    }
}
