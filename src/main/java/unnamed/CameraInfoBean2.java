package unnamed;

/**
 * A camera's stream configuration, as the preset-point model contract names it.
 */
public class CameraInfoBean2 {
}
