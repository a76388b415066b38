package unnamed;

/**
 * The camera kit's settings ({@link CameraConfig}) as the panels hand them to the screens they open.
 */
public final class CameraKitConfigManager {

    private CameraKitConfigManager() {
    }

    public static void setMode(int mode) {
        CameraConfig.setMode(mode);
    }

    /** What a screen opened from the panel is told: the panel type. */
    public static Integer getConfig() {
        return CameraConfig.getPanelType();
    }
}
