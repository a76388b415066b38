package unnamed;

/**
 * How long the page last left was shown, in milliseconds.
 */
public final class PageTrackState {
    private static volatile long activeTime;

    private PageTrackState() {
    }

    static void setActiveTime(long time) {
        activeTime = time;
    }

    public static long getActiveTime() {
        return activeTime;
    }
}
