package unnamed;

/**
 * The directions of {@link PtzDirection} under the name the dark panel uses.
 */
public final class CameraInfoBean {

    public static final PtzDirection UP = PtzDirection.UP;
    public static final PtzDirection RIGHT = PtzDirection.RIGHT;
    public static final PtzDirection DOWN = PtzDirection.DOWN;
    public static final PtzDirection LEFT = PtzDirection.LEFT;

    private CameraInfoBean() {
    }
}
