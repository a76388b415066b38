package unnamed;

/**
 * The directions a camera's PTZ head turns in, as its PTZ data point takes them.
 */
public final class Camera {

    public static final int UP = 0;
    public static final int RIGHT = 2;
    public static final int DOWN = 4;
    public static final int LEFT = 6;

    private Camera() {
    }
}
