package unnamed;

/**
 * The directions of {@link CameraInfoBean2} under the name the dark panel uses.
 */
public final class CameraInfoBean {

    public static final CameraInfoBean2 UP = CameraInfoBean2.UP;
    public static final CameraInfoBean2 RIGHT = CameraInfoBean2.RIGHT;
    public static final CameraInfoBean2 DOWN = CameraInfoBean2.DOWN;
    public static final CameraInfoBean2 LEFT = CameraInfoBean2.LEFT;

    private CameraInfoBean() {
    }
}
