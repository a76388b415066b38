package unnamed;

/**
 * Settings shared by the camera screens: the theme they are drawn with (the app theme plus the
 * camera buttons' icons).
 */
public final class CameraConfig {

    private static int mode;

    private CameraConfig() {
    }

    /** Which panel opened the camera screens (1: new-UI panel, 2: classic panel). */
    public static void setMode(int panelMode) {
        mode = panelMode;
    }

    public static int getMode() {
        return mode;
    }

    public static int getTheme() {
        return R.style.CameraTheme;
    }
}
