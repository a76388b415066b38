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

    /** Opens a camera's settings, telling them the kind of panel they were opened from. */
    public static void openCameraSettingPage(Context context, String devId, int panelType) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putInt("extra_panel_type", panelType);
        ActivityRouter.navigate(ActivityRouter.buildRequest(context, "camera_panel_more", bundle));
    }

    public static void openSettingPage(Context context, String devId, int panelType) {
        openCameraSettingPage(context, devId, panelType);
    }

    /** Opens the firmware upgrade of a device. */
    public static void openFirmwareUpgrade(Context context, String devId, int panelType) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putInt("extra_panel_type", panelType);
        ActivityRouter.navigate(ActivityRouter.buildRequest(context, "update_firmware", bundle));
    }

    public static void startSetting(Context context, String devId, int panelType) {
        openCameraSettingPage(context, devId, panelType);
    }

    /** The settings of a camera, opened while the phone is on a wired network. */
    public static void startWiredSetting(Context context, String devId, int panelType) {
        openCameraSettingPage(context, devId, panelType);
    }

    public static void startFirmwareUpgrade(Context context, String devId, int panelType) {
        openFirmwareUpgrade(context, devId, panelType);
    }

    /** Opens a web page in the app. */
    public static void openUrl(String url) {
        ActivityRouter.openUrl(AppContextHolder.getContext(), url);
    }

    public static void gotoDeviceSettings(Context context, String devId, int panelType) {
        openCameraSettingPage(context, devId, panelType);
    }

    /** Opens the adding of a device under a camera that is a gateway. */
    public static void openAddIpcGateway(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        ActivityRouter.navigate(ActivityRouter.buildRequest(context, "camera_add_ipc_gateway", bundle));
    }
}
