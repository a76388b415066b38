package unnamed;

/**
 * Reports that the home screen opened, to the app's trace log.
 */
public final class AppStatsReporter {

    private AppStatsReporter() {
    }

    public static void report() {
        TraceLog.info("AppStats", "home opened");
    }
}
