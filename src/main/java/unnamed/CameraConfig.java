package unnamed;

/**
 * Settings shared by the camera screens: the theme they are drawn with.
 */
public final class CameraConfig {

    private CameraConfig() {
    }

    public static int getTheme() {
        return R.style.AppTheme;
    }
}
