package com.tuya.smart.p2p.utils;

import androidx.annotation.Keep;

import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

/**
 * Marked with Keep so that code shrinking does not remove or rename this interface or its methods.
 */
@Keep
public interface IMqttServiceUtils {

    void sendMessage(String devId, String subdevId, String protocol, boolean enc);

    void registerDeviceOnlineListener(ITuyaGetBeanCallback<MqttMessageBean> iTuyaGetBeanCallback);

    void unregisterDeviceOnlineListener();

    void registerMqtt302(ITuyaGetBeanCallback<String> iTuyaGetBeanCallback);

    void unregisterMqtt302();

    void send302MessageThroughMqtt(boolean retry, String devId, String message);

    boolean isMqttConnected();

    ITuyaHomeCamera getHomeCamera();
}
