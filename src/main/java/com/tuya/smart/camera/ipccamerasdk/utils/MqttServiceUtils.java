/*
 * Routes P2P signalling for cameras over the cloud MQTT channel or the LAN, and feeds incoming
 * signals back into TuyaCameraSDK. Outgoing calls look up the DeviceBean for devId, parse the
 * signal into JSON and publish it with the device's pv and local key under protocol 302 or 308.
 * Incoming 302 messages from the camera and hardware listeners go to parseMqttP2pMessage. A static
 * retain-channel listener marks devices online, and the volatile flag records whether that
 * listener is registered. initMqttService therefore adds it once, until destroy or
 * unRegisterMQTT32Listener clears the flag.
 */
package com.tuya.smart.camera.ipccamerasdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.LogHelper;
import unnamed.TrackEventReporter;

public final class MqttServiceUtils {
    /**
     * Read once when the class loads; every method that uses it checks for null first and then
     * does nothing or returns false.
     */
    public static ITuyaHomeCamera homeCamera = TuyaHomeSdk.getCameraInstance();

    public static ITuyaMqttRetainChannelListener mqttListener;
    /**
     * True while mqttListener is registered on the retain channel; volatile so a change made on
     * one thread is seen by initMqttService on another.
     */
    public static volatile boolean flag;

    public static final int S_PRO_CAMERA_1_COMMAND = 1;
    public static final int S_PRO_CAMERA_303_COMMAND = 303;
    public static final int S_PRO_CAMERA_308_COMMAND = 308;
    /**
     * Protocol number used for P2P signalling publishes, matching the 302 listeners registered in
     * initMqttService.
     */
    public static final int S_PRO_CAMERA_P2P_3_COMMAND = 302;

    static {
        // Created once at class load and reused by register and unregister, so unregistering
        // removes the same instance that was added.
        mqttListener = new ITuyaMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean bean) {
                L.d("MqttServiceUtils", LogHelper.startMessage("Protocol --- ").append(bean.getProtocol()).toString());
                //如果没有离线
                if (bean.getProtocol() == S_PRO_CAMERA_1_COMMAND || bean.getProtocol() == S_PRO_CAMERA_303_COMMAND) {
                    // Protocols 1 and 303 both mark the device named by the message's data id as
                    // online; every other protocol is only logged.
                    TuyaCameraSDK.setRemoteOnline(bean.getDataId());
                }

            }
        };
    }

    /**
     * send message through mqtt
     *
     * @param devId
     * @param signal
     */
    public static void sendMessageThroughMqtt(final String devId, final String signal) {
        // Returns without publishing or reporting when there is no camera instance or devId has no
        // cached DeviceBean.
        if (homeCamera != null) {
            final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                // signal must be JSON-object text; it is parsed before the send is reported or
                // published.
                JSONObject object = JSON.parseObject(signal);
                Map<String, Object> trackParams = new HashMap<>();
                trackParams.put("p2p_3.0_mqtt_send", signal);
                TrackEventReporter.report(trackParams);

                // Publishes under 302 with the device's pv and local key; the result is only
                // reported as a tracking event and never passed to the caller.
                homeCamera.publish(devId, deviceBean.getPv(), deviceBean.getLocalKey(), object, S_PRO_CAMERA_P2P_3_COMMAND, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Map<String, Object> trackParams = new HashMap<>();
                        trackParams.put("p2p_3.0_mqtt_result", "failure");
                        // On failure the error text, not the signal, is reported under the signal
                        // key; on success that key holds an empty string.
                        trackParams.put("signal", error);
                        TrackEventReporter.report(trackParams);
                    }

                    @Override
                    public void onSuccess() {
                        Map<String, Object> trackParams = new HashMap<>();
                        trackParams.put("p2p_3.0_mqtt_result", "ok");
                        trackParams.put("signal", "");
                        TrackEventReporter.report(trackParams);
                    }
                });
            }
        }
    }

    /**
     * send 302 message through lan or mqtt
     *
     * @param devId
     * @param signal
     */
    public static void send302MessageThroughMqtt(boolean isLanModule, final String devId, final String signal) {
        if (homeCamera != null) {
            final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                JSONObject object = JSON.parseObject(signal);
                // LAN mode sends through lan302Publish, which takes no pv or local key; otherwise
                // the path is the same as sendMessageThroughMqtt.
                if (isLanModule) {
                    Map<String, Object> trackParams = new HashMap<>();
                    trackParams.put("p2p_3_0_lan_mode_send", signal);
                    TrackEventReporter.report(trackParams);
                    homeCamera.lan302Publish(devId, object, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.d("send302MessageThroughMqtt", "onError code " + code + " error " + error);
                            Map<String, Object> trackParams = new HashMap<>();
                            trackParams.put("p2p_3_0_lan_mode_send_result", "failure");
                            trackParams.put("signal", signal);
                            // Unlike the MQTT path, the LAN result keeps the original signal and
                            // puts the error text under errCode.
                            trackParams.put("errCode", error);
                            TrackEventReporter.report(trackParams);
                        }

                        @Override
                        public void onSuccess() {
                            L.d("send302MessageThroughMqtt", "success 302");
                            Map<String, Object> trackParams = new HashMap<>();
                            trackParams.put("p2p_3_0_lan_mode_send_result", "ok");
                            trackParams.put("signal", signal);
                            TrackEventReporter.report(trackParams);
                        }
                    });
                } else {
                    Map<String, Object> trackParams = new HashMap<>();
                    trackParams.put("p2p_3.0_mqtt_send", signal);
                    TrackEventReporter.report(trackParams);

                    homeCamera.publish(devId, deviceBean.getPv(), deviceBean.getLocalKey(), object, S_PRO_CAMERA_P2P_3_COMMAND, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            Map<String, Object> trackParams = new HashMap<>();
                            trackParams.put("p2p_3.0_mqtt_result", "failure");
                            trackParams.put("signal", error);
                            TrackEventReporter.report(trackParams);
                        }

                        @Override
                        public void onSuccess() {
                            Map<String, Object> trackParams = new HashMap<>();
                            trackParams.put("p2p_3.0_mqtt_result", "ok");
                            trackParams.put("signal", "");
                            TrackEventReporter.report(trackParams);
                        }
                    });
                }
            }
        }
    }

    /**
     * send 308 message through mqtt
     *
     * @param devId
     * @param signal
     */
    public static void sendMQTT308Message(String devId, String signal) {
        if (homeCamera != null) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

            if (deviceBean != null) {
                JSONObject object = JSON.parseObject(signal);
                // Protocol 308 is published with no result callback and no tracking event.
                homeCamera.publish(devId, deviceBean.getPv(),
                        deviceBean.getLocalKey(),
                        object,
                        S_PRO_CAMERA_308_COMMAND);

            }
        }
    }


    /**
     * initialize mqtt service
     */
    public static void initMqttService() {
        if (homeCamera != null) {
            // Both 302 listeners hand the raw signal to parseMqttP2pMessage and report its
            // receipt; the camera listener parses before reporting, and the hardware listener
            // reports first.
            homeCamera.registerCameraP2P302Listener(new ITuyaGetBeanCallback<String>() {
                @Override
                public void onResult(String signal) {
                    TuyaCameraSDK.parseMqttP2pMessage(signal);
                    Map<String, Object> trackParams = new HashMap<>();
                    trackParams.put("p2p_3.0_mqtt_msg_recv", "ok");
                    trackParams.put("signal", signal);
                    TrackEventReporter.report(trackParams);
                }
            });

            homeCamera.registerHardwareP2P302Listener(new ITuyaGetBeanCallback<String>() {
                @Override
                public void onResult(String signal) {
                    Map<String, Object> trackParams = new HashMap<>();
                    trackParams.put("p2p_3_0_lan_mode_msg_recv", "ok");
                    trackParams.put("signal", signal);
                    TrackEventReporter.report(trackParams);
                    TuyaCameraSDK.parseMqttP2pMessage(signal);
                }
            });
            // The retain-channel listener is added only when flag is false, so repeated init calls
            // do not register it again until unRegisterMQTT32Listener resets flag.
            if (!flag) {
                registerMQTT32Listener();
            }
        }
    }

    public static boolean isMqttConnected() {
        if (homeCamera != null) {
            // Asks the camera instance for the real MQTT connection state; without a camera
            // instance the method returns false.
            return homeCamera.isMqttRealConnect();
        }
        return false;
    }

    /**
     * Register 308
     * @param listener
     */
    public static void registerMQTT308Listener(ITuyaGetBeanCallback<String> listener) {
        if (homeCamera != null) {
            homeCamera.registerCamera308Listener(listener);
        }
    }

    /**
     * unregister 308
     */
    public static void unregisterMQTT308Listener() {
        // Clears the 308 listener by first setting it to null and then unregistering.
        if (homeCamera != null) {
            homeCamera.registerCamera308Listener(null);
        }

        if (homeCamera != null) {
            homeCamera.unRegisterCamera308Listener(null);
        }
    }

    /**
     * Register 32 protocol
     */
    public static void registerMQTT32Listener() {
        // flag is set before registering and is not checked here; the register-once guard lives in
        // initMqttService.
        flag = true;
        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(mqttListener);
    }

    /**
     * Remove 32 protocol
     */
    public static void unRegisterMQTT32Listener() {
        TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListener);
        // Clearing flag lets the next initMqttService register the listener again.
        flag = false;
    }

    /**
     * Remove all listeners
     */
    public static void destroy() {
        if (homeCamera != null) {
            // Unregisters both 302 listeners; the retain-channel listener below is removed even
            // when no camera instance exists.
            homeCamera.unRegisterCameraP2P302Listener(null);
            homeCamera.unregisterHardwareP2P302Listener(null);
        }
        unRegisterMQTT32Listener();
    }

}
