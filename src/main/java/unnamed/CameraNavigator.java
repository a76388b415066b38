package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the camera screens through the app's routes.
 */
public final class CameraNavigator {

    private CameraNavigator() {
    }

    /**
     * Opens the camera panel of a device; a time after 0 (seconds) is where its playback starts.
     */
    public static void openCameraPanel(Context context, String devId, int time, boolean fromMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        if (time > 0) {
            bundle.putInt("extra_playback_start_time", time);
        }
        ActivityRouter.navigate(ActivityRouter.buildRequest(context, "camera_panel_2", bundle));
    }

    /** The camera's settings, from the panel of the given mode. */
    public static void startSetting(Context context, String devId, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putInt("extra_panel_mode", mode);
        ActivityRouter.navigate(ActivityRouter.buildRequest(context, "camera_panel_more", bundle));
    }

    /** The settings of a camera on a wired network. */
    public static void startWiredSetting(Context context, String devId, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putInt("extra_panel_mode", mode);
        bundle.putBoolean("extra_wired", true);
        ActivityRouter.navigate(ActivityRouter.buildRequest(context, "camera_panel_more", bundle));
    }

    /** The device's firmware upgrade screen. */
    public static void startFirmwareUpgrade(Context context, String devId, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        ActivityRouter.navigate(ActivityRouter.buildRequest(context, "ota", bundle));
    }
}
