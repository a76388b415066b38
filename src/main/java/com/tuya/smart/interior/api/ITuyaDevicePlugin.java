/*
 * Declares the device SDK's main entry points. Factories take a device or group id and return
 * device, gateway, group or OTA handles. Getters return timers, requests, speech, caches, data,
 * server, transfer, MQTT and multi-control handles, and an onDestroy hook is declared.
 */
package com.tuya.smart.interior.api;

import android.app.Notification;
import android.content.Context;

import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.interior.device.IDevCloudControl;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceOperate;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.sdk.api.ITuyaSmartTimer;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

/**
 * @description: ITuyaDevicePlugin 设备插件
 */
public interface ITuyaDevicePlugin {

    ITuyaDevice newDeviceInstance(String devId);

    ITuyaDevice newWiFiDeviceInstance(String devId);

    ITuyaGateway newGatewayInstance(String devId);

    /**
     * Deprecated; typed Zigbee and Wi-Fi group factories taking the same long id are declared
     * below.
     */
    @Deprecated
    ITuyaGroup newGroupInstance(long groupId);

    ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId);

    ITuyaWifiGroup newWifiGroupInstance(long groupId);

    /**
     * No-argument overload of the Zigbee group factory; the Wi-Fi group factory has the same pair.
     */
    ITuyaZigbeeGroup newZigbeeGroupInstance();

    ITuyaWifiGroup newWifiGroupInstance();

    ITuyaTimer getTimerManagerInstance();

    ITuyaSmartTimer getTuyaTimerManagerInstance();

    ITuyaSmartRequest getRequestInstance();

    ITuyaHomeSpeech getSpeechInstance();

    ITuyaOta newOTAInstance(String devId);

    /**
     * Second OTA overload, keyed by an OTA type and source and target language strings rather than
     * a device id.
     */
    ITuyaOta newOTAInstance(String otaType, String sourceLang, String targetLang);

    ITuyaDevListCacheManager getDevListCacheManager();

    ITuyaHomeDataManager getDataInstance();

    ITuyaServer getServerInstance();

    ITuyaSingleTransfer getTransferInstance();

    ITuyaVoiceTransfer getVoiceTransferInstance();

    /**
     * Takes the group id as a String, while the group factories above take a long.
     */
    ITuyaWifiSwitch getWifiSwitchManager(String groupId);

    ITuyaWifiBackup getWifiBackupManager(String groupId);

    ITuyaDeviceOperate getDeviceOperate();

    ITuyaDeviceListManager getTuyaSmartDeviceInstance();

    IDevCloudControl newDevCloudControlInstance();

    ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();

    ITuyaMqttChannel getMqttChannelInstance();

    ITuyaDeviceMultiControl getDeviceMultiControlInstance();

    Notification getServiceNotifaction();

    /**
     * Needs a Context along with the device id, unlike the other device factories here.
     */
    IDevModel getDevModel(Context context, String devId);

    void onDestroy();
}
