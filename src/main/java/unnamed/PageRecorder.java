package unnamed;

/**
 * The screen the user is on, the one before it, and when the current one was shown, for the
 * tracker's page events.
 */
public final class PageRecorder {
    private static volatile String currentPage;
    private static volatile String referPage;
    private static volatile long pageShowTimestamp;
    private static volatile boolean pagePaused;

    private PageRecorder() {
    }

    /**
     * The page that was current becomes the refer page.
     */
    public static void setCurrentPage(String page) {
        referPage = currentPage;
        currentPage = page;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static String getReferPage() {
        return referPage;
    }

    public static void setPagePaused(boolean paused) {
        pagePaused = paused;
    }

    public static void onPageStart() {
        pageShowTimestamp = System.currentTimeMillis();
    }

    /**
     * Closes the active time of the shown page, in milliseconds.
     */
    public static void onPagePause() {
        PageTrackState.setActiveTime(System.currentTimeMillis() - pageShowTimestamp);
    }

    public static long getPageShowTimestamp() {
        return pageShowTimestamp;
    }
}
