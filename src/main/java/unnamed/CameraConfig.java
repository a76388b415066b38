package unnamed;

/**
 * Settings shared by the camera screens: the theme they are drawn with (the app theme plus the
 * camera buttons' icons).
 */
public final class CameraConfig {

    private CameraConfig() {
    }

    public static int getTheme() {
        return R.style.CameraTheme;
    }
}
