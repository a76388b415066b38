package unnamed;

/**
 * Settings shared by the camera screens: the theme they are drawn with (the app theme plus the
 * camera buttons' icons).
 */
public final class CameraConfig {

    private static int panelType;

    private CameraConfig() {
    }

    /** The kind of camera panel open last (2: the doorbell's), which its settings pages are told. */
    public static int getPanelType() {
        return panelType;
    }

    public static void setPanelType(int type) {
        panelType = type;
    }

    public static int getTheme() {
        return R.style.CameraTheme;
    }
}
