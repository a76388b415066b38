package unnamed;

/**
 * State of the app's start: whether the experience-expired page has been shown in this process.
 */
public final class AppInitHelper {

    private static volatile boolean expireShown;

    private AppInitHelper() {
    }

    public static void markExpireShown() {
        expireShown = true;
    }
}
