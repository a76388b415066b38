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
}
