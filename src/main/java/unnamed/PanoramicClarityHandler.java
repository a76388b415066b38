package unnamed;

/**
 * The fisheye (panoramic) render parameters that the camera's cloud config gives for its SD and HD
 * streams; the panoramic player reads the one for the clarity it plays.
 */
public final class PanoramicClarityHandler {

    private static volatile String sdParam;
    private static volatile String hdParam;

    private PanoramicClarityHandler() {
    }

    public static void applySd(String param) {
        sdParam = param;
    }

    public static void applyHd(String param) {
        hdParam = param;
    }

}
