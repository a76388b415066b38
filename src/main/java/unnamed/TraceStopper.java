package unnamed;

/**
 * The hook the camera settings hub registers with {@link CameraConfig} while it is open.
 */
public final class TraceStopper {

    private static final TraceStopper INSTANCE = new TraceStopper();

    private TraceStopper() {
    }

    public static TraceStopper getInstance() {
        return INSTANCE;
    }

    private static int stopped;

    /** Marks the open trace of a device's panel of the given kind as ended (2: an RN camera panel is up). */
    public static void stopTrace(android.content.Context context, com.tuya.smart.android.network.Business business, String devId, int kind, int stage) {
        stop(kind);
    }

    /** Marks the page-open trace of the given kind as ended (1: a station's list has drawn). */
    public static void stop(int kind) {
        stopped = kind;
    }
}
