package unnamed;

import android.os.Bundle;

/**
 * The camera kit's settings ({@link CameraConfig}) as the panels hand them to the screens they open.
 */
public final class CameraKitConfigManager {

    private CameraKitConfigManager() {
    }

    public static void setMode(int mode) {
        CameraConfig.setMode(mode);
    }

    /** The settings a screen opened from the panel is told: the panel type. */
    public static Bundle getConfig() {
        Bundle config = new Bundle();
        config.putInt("extra_panel_type", CameraConfig.getPanelType());
        return config;
    }
}
