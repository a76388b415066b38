// Stands in for the device cloud SDK's entry point: its user, homes, cached home data and push settings.
package com.tuya.smart.home.sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.android.ble.ITuyaBleManager;

public final class TuyaHomeSdk {

    private static final TuyaUserInstance USER = new TuyaUserInstance();
    private static final TuyaDataInstance DATA = new TuyaDataInstance();
    private static final ITuyaPush PUSH = new ITuyaPush();
    private static final TuyaHomeManagerInstance HOME_MANAGER = new TuyaHomeManagerInstance();

    private TuyaHomeSdk() {
    }

    public static TuyaUserInstance getUserInstance() {
        return USER;
    }

    public static TuyaDataInstance getDataInstance() {
        return DATA;
    }

    private static final com.tuya.smart.android.camera.api.ITuyaHomeCamera CAMERA = new com.tuya.smart.android.camera.api.ITuyaHomeCamera();

    public static com.tuya.smart.android.camera.api.ITuyaHomeCamera getCameraInstance() {
        return CAMERA;
    }

    private static final com.tuya.smart.android.mqtt.TuyaMqttChannel MQTT = new com.tuya.smart.android.mqtt.TuyaMqttChannel();

    public static com.tuya.smart.android.mqtt.ITuyaMqttChannel getMqttChannelInstance() {
        return MQTT;
    }

    private static final com.tuya.smart.home.sdk.api.TuyaTransfer TRANSFER = new com.tuya.smart.home.sdk.api.TuyaTransfer();

    public static com.tuya.smart.home.sdk.api.ITuyaTransfer getTransferInstance() {
        return TRANSFER;
    }

    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return new com.tuya.smart.android.blemesh.api.TuyaBlueMeshDevice(meshId);
    }

    private static final com.tuya.smart.android.sweeper.TuyaSweeper SWEEPER = new com.tuya.smart.android.sweeper.TuyaSweeper();

    public static com.tuya.smart.android.sweeper.TuyaSweeper getSweeperInstance() {
        return SWEEPER;
    }

    private static final TuyaSceneManagerInstance SCENE_MANAGER = new TuyaSceneManagerInstance();

    public static TuyaSceneManagerInstance getSceneManagerInstance() {
        return SCENE_MANAGER;
    }

    public static TuyaSceneInstance newSceneInstance(String sceneId) {
        return new TuyaSceneInstance(sceneId);
    }

    public static com.tuya.smart.sdk.api.ITuyaGroup newGroupInstance(long groupId) {
        return PluginManager.service(ITuyaDevicePlugin.class).newGroupInstance(groupId);
    }

    /**
     * Lets go of the SDK's local caches; the stand-in keeps homes as the cloud does, per user, so
     * there is nothing to let go of.
     */
    public static void onDestroy() {
    }

    /** Hands each line the SDK logs at or above minLevel to the interception. */
    public static void setLogInterception(int minLevel, com.tuya.smart.android.common.utils.log.ILogInterception interception) {
        com.tuya.smart.android.common.utils.L.setLogInterception(minLevel, interception);
    }

    public static ITuyaPush getPushInstance() {
        return PUSH;
    }

    public static TuyaHomeManagerInstance getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new TuyaHomeInstance(homeId);
    }

    public static com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare getDeviceShareInstance() {
        return new TuyaDeviceShareInstance();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDeviceInstance(devId);
    }

    public static com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup getWifiBackupManager(String devId) {
        return PluginManager.service(ITuyaDevicePlugin.class).getWifiBackupManager(devId);
    }

    public static com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch getWifiSwitchManager(String devId) {
        return PluginManager.service(ITuyaDevicePlugin.class).getWifiSwitchManager(devId);
    }

    public static com.tuya.smart.android.device.api.ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        return PluginManager.service(ITuyaDevicePlugin.class).getDeviceMultiControlInstance();
    }

    public static com.tuya.smart.sdk.api.ITuyaGateway newGatewayInstance(String devId) {
        return PluginManager.service(ITuyaDevicePlugin.class).newGatewayInstance(devId);
    }

    public static com.tuya.smart.sdk.api.ITuyaTimer getTimerManagerInstance() {
        return PluginManager.service(ITuyaDevicePlugin.class).getTimerManagerInstance();
    }

    public static ITuyaOta newOTAInstance(String devId) {
        return PluginManager.service(ITuyaDevicePlugin.class).newOTAInstance(devId);
    }

    public static ITuyaBleManager getBleManager() {
        return PluginManager.service(ITuyaBlePlugin.class).getTuyaBleManager();
    }

    private static final com.tuya.smart.sdk.api.TuyaActivatorInstance ACTIVATOR = new com.tuya.smart.sdk.api.TuyaActivatorInstance();

    public static com.tuya.smart.sdk.api.TuyaActivatorInstance getActivatorInstance() {
        return ACTIVATOR;
    }

    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return new com.tuya.smart.android.blemesh.api.TuyaBlueMeshDevice(meshId);
    }

    public static com.tuya.smart.home.sdk.api.ITuyaRoom newRoomInstance(long roomId) {
        return new com.tuya.smart.home.sdk.api.TuyaRoom(roomId);
    }
}
