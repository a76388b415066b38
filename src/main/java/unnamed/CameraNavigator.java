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
     * Opens the camera panel of a device; with a time after 0 (seconds) its playback panel, which
     * starts there.
     */
    public static void openCameraPanel(Context context, String devId, int time, boolean fromMessage) {
        Bundle bundle = new Bundle();
        if (time > 0) {
            bundle.putInt("extra_playback_start_time", time);
        }
        open(context, time > 0 ? "camera_playback_panel" : "camera_panel_2", devId, bundle);
    }

    /** Opens a camera's settings, telling them the kind of panel they were opened from. */
    public static void openCameraSettingPage(Context context, String devId, int panelType) {
        open(context, "camera_panel_more", devId, panelType(panelType));
    }

    public static void openSettingPage(Context context, String devId, int panelType) {
        openCameraSettingPage(context, devId, panelType);
    }

    /** Opens the firmware upgrade of a device. */
    public static void openFirmwareUpgrade(Context context, String devId, int panelType) {
        Bundle bundle = panelType(panelType);
        bundle.putString("devId", devId);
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
        open(context, "camera_add_ipc_gateway", devId, new Bundle());
    }

    /** Opens the panel of one of a station's sub-devices. */
    public static void openDevice(Context context, String devId) {
        openCameraPanel(context, devId, 0, false);
    }

    /** Opens the adding of a sub-device of the given product under a station. */
    public static void openPage(Context context, String devId, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        open(context, "camera_add_ipc_gateway", devId, bundle);
    }

    /** Opens the batch settings of a station's sub-devices. */
    public static void openBatch(Context context, String devId, java.util.ArrayList<String> subDevIds) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("extra_device_ids", subDevIds);
        open(context, "camera_panel_more", devId, bundle);
    }

    /** Opens a station's storage management. */
    public static void openStorage(Context context, String devId, int panelType) {
        open(context, "ipc_base_station_storage", devId, panelType(panelType));
    }

    /** Opens a camera's alert messages. */
    public static void gotoAlertMessage(Context context, String devId, Bundle extras) {
        open(context, "camera_message_panel", devId, extras == null ? new Bundle() : extras);
    }

    /** Opens a camera's SD-card playback. */
    public static void gotoPlayback(Context context, String devId, boolean fromStation) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_from_station", fromStation);
        open(context, "camera_playback_panel", devId, bundle);
    }

    /** Opens a camera's cloud storage (the cloud disk service). */
    public static void gotoCloudStorage(Context context, String devId, int position, boolean fromStation) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_position", position);
        bundle.putBoolean("extra_from_station", fromStation);
        open(context, "camera_cloud_disk", devId, bundle);
    }

    public static void gotoSettings(Context context, String devId, int panelType) {
        openCameraSettingPage(context, devId, panelType);
    }

    /** Opens the album of a camera, for the panel type given (or the open panel's). */
    public static void navigateToAlbum(Context context, String devId, Integer panelType) {
        openAlbum(context, devId, panelType == null ? CameraConfig.getAlbumConfig() : panelType);
    }

    public static void openPhotoAlbum(Context context, String devId, int panelType) {
        openAlbum(context, devId, panelType);
    }

    /** Opens the camera's alarm messages to review. */
    public static void navigateToReview(Context context, String devId) {
        gotoAlertMessage(context, devId, null);
    }

    public static void navigateToSettings(Context context, String devId, Integer panelType) {
        openCameraSettingPage(context, devId, panelType == null ? CameraConfig.getPanelType() : panelType);
    }

    public static void navigateToUpgrade(Context context, String devId, Integer panelType) {
        openFirmwareUpgrade(context, devId, panelType == null ? CameraConfig.getPanelType() : panelType);
    }

    /** Opens the view of several cameras; its result comes back with the request code. */
    public static void navigateToMultiSetting(Context context, String devId, java.util.ArrayList<String> devIds, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putStringArrayList("extra_camera_uuids", devIds);
        ActivityRouter.navigate(ActivityRouter.buildRequest(context, "camera_mutli_panel", bundle).setRequestCode(requestCode));
    }

    /** Opens a camera's screen by its route, the device's id added to what the bundle holds. */
    private static void open(Context context, String target, String devId, Bundle bundle) {
        bundle.putString("extra_camera_uuid", devId);
        ActivityRouter.navigate(ActivityRouter.buildRequest(context, target, bundle));
    }

    /** A bundle that tells a screen the kind of panel it is opened from. */
    private static Bundle panelType(int panelType) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_panel_type", panelType);
        return bundle;
    }

    /** Opens a camera's settings from its RN panel, for the kind of panel open last. */
    public static void openCameraPanel(android.app.Activity activity, String devId) {
        openCameraSettingPage(activity, devId, CameraConfig.getPanelType());
    }

    /** Opens a camera's settings from its RN panel, telling them the kind of panel (2 on Wi-Fi, see the panel). */
    public static void openCameraPanelWithMode(android.app.Activity activity, String devId, int mode) {
        openCameraSettingPage(activity, devId, mode);
    }

    /** Opens a camera's motion-detection alarm settings. */
    public static void openAlarmPanel(android.app.Activity activity, String devId) {
        openAlarmPanelWithMode(activity, devId, CameraConfig.getPanelType());
    }

    public static void openAlarmPanelWithMode(android.app.Activity activity, String devId, int mode) {
        open(activity, "camera_motion_monitor", devId, panelType(mode));
    }

    /** Opens a camera's message center (its screens have one theme, so the theme asked for is not told). */
    public static void openMessageCenter(Context context, String devId, String type) {
        gotoAlertMessage(context, devId, null);
    }

    public static void openMessageCenterWithTheme(Context context, String devId, String type, int theme) {
        openMessageCenter(context, devId, type);
    }

    /** Opens a camera's hotspot (AP mode) page. */
    public static void openApModePanel(Context context, String devId) {
        open(context, "camera_ap_panel", devId, new Bundle());
    }

    /** Opens a camera's cloud recordings at a start time (seconds), or at their last day (-1). */
    public static void openCloudStorage(Context context, String devId, int time, boolean fromPanel) {
        openCloudPlayback(context, devId, time, false);
    }

    public static void openCloudStorage(Context context, String devId, int position, boolean fromPanel, int theme) {
        openCloudStorage(context, devId, position, fromPanel);
    }

    /** Opens a camera's SD-card playback; a time after 0 (seconds) is where it starts. */
    public static void openNewPlayback(Context context, String devId, int time, boolean fromPanel, int theme) {
        Bundle bundle = new Bundle();
        if (time > 0) {
            bundle.putInt("extra_playback_start_time", time);
        }
        open(context, "camera_playback_panel", devId, bundle);
    }

    /** Opens the photos and videos saved from a camera. */
    public static void openPhotoLibrary(android.app.Activity activity, String devId) {
        open(activity, "camera_local_video_photo", devId, new Bundle());
    }

    /** Opens the multi-camera view from a camera (the view finds the cameras to show itself). */
    public static void openMultiCamera(Context context, String devId, java.util.ArrayList<String> devIds) {
        open(context, "camera_mutli_panel", devId, new Bundle());
    }

    /** Opens the album of a camera's snapshots and recordings. */
    public static void openAlbum(Context context, String devId, int panelType) {
        open(context, "camera_local_video_photo", devId, panelType(panelType));
    }

    /** Opens a camera's cloud playback, at a recording's start time (seconds) or at its last day (-1). */
    public static void openCloudPlayback(Context context, String devId, long startTime, boolean fromStation) {
        android.content.Intent intent = new android.content.Intent(context, com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivity.class)
                .putExtra("extra_camera_uuid", devId)
                .putExtra("extra_position", (int) startTime)
                .putExtra("extra_from_station", fromStation);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the album of a camera's snapshots and recordings. */
    public static void openPhotos(Context context, String devId, int panelType) {
        openAlbum(context, devId, panelType);
    }
}
