// Stands in for the device cloud SDK's entry point: its user and its cached home data.
package com.tuya.smart.home.sdk;

public final class TuyaHomeSdk {

    private static final TuyaUserInstance USER = new TuyaUserInstance();
    private static final TuyaDataInstance DATA = new TuyaDataInstance();

    private TuyaHomeSdk() {
    }

    public static TuyaUserInstance getUserInstance() {
        return USER;
    }

    public static TuyaDataInstance getDataInstance() {
        return DATA;
    }

    private static final com.tuya.smart.android.mqtt.TuyaMqttChannel MQTT = new com.tuya.smart.android.mqtt.TuyaMqttChannel();

    public static com.tuya.smart.android.mqtt.ITuyaMqttChannel getMqttChannelInstance() {
        return MQTT;
    }

    private static final com.tuya.smart.android.ble.api.TuyaBleManager BLE = new com.tuya.smart.android.ble.api.TuyaBleManager();

    public static com.tuya.smart.android.ble.api.ITuyaBleManager getBleManager() {
        return BLE;
    }

    private static final com.tuya.smart.home.sdk.api.TuyaTransfer TRANSFER = new com.tuya.smart.home.sdk.api.TuyaTransfer();

    public static com.tuya.smart.home.sdk.api.ITuyaTransfer getTransferInstance() {
        return TRANSFER;
    }

    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return new com.tuya.smart.android.blemesh.api.TuyaBlueMeshDevice(meshId);
    }

    public static com.tuya.smart.home.sdk.api.ITuyaHome newHomeInstance(long homeId) {
        return () -> DATA.getHomeBean(homeId);
    }

    public static com.tuya.smart.sdk.api.ITuyaGroup newGroupInstance(long groupId) {
        return new com.tuya.smart.sdk.api.TuyaGroup(groupId);
    }

    /**
     * Lets go of the cached home data (the user stays until removeUser).
     */
    public static void onDestroy() {
        DATA.clear();
    }
}
