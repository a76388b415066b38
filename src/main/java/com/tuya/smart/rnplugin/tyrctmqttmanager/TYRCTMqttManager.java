/*
 * Lets JS send MQTT messages to the current device and subscribe to incoming messages by protocol
 * number. Each protocol has one retain-channel listener kept in mqttListenerMap, which turns
 * matching messages into "receiveMqttData" device events. The module registers itself for
 * lifecycle events in initialize, so onHostDestroy can unregister all of these listeners when the
 * host is torn down.
 */
package com.tuya.smart.rnplugin.tyrctmqttmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeDataConverter;
import unnamed.DeviceIdResolver;

public class TYRCTMqttManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ITYRCTMqttManagerSpec {

    private String mDeviceId;
    /**
     * Maps protocol number to its listener, so a later call for the same protocol can find and
     * replace the old one.
     */
    private volatile HashMap<Integer, ITuyaMqttRetainChannelListener> mqttListenerMap = new HashMap<>();

    public TYRCTMqttManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void sendMqttData(int protocol, ReadableMap readableMap, final Callback successCallback, final Callback errorCallback) {
        // A null map sends nothing and invokes neither callback.
        if (readableMap != null) {
            ITuyaMqttChannel channelInstance = TuyaHomeSdk.getMqttChannelInstance();
            String devId = getDeviceID();
            HashMap<String, Object> mapData = readableMap.toHashMap();

            // Guards each callback so it is invoked at most once
            final int[] isCalled = new int[]{0, 0};
            channelInstance.sendDeviceMqttMessage(devId, mapData, protocol, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (errorCallback != null) {
                        if (isCalled[1] == 0) {
                            errorCallback.invoke(BridgeDataConverter.convert(error));
                            isCalled[1] = 1;
                        }
                    }
                }

                @Override
                public void onSuccess() {
                    if (successCallback != null) {
                        if (isCalled[0] == 0) {
                            successCallback.invoke(BridgeDataConverter.success("TY_SUCCESS"));
                            isCalled[0] = 1;
                        }
                    }
                }
            });
        }
    };

    @ReactMethod
    public void receiverMqttData(final int protocol) {
        // Subscribing again to a protocol unregisters the earlier listener first, so repeated
        // calls leave one listener per protocol.
        if (mqttListenerMap.containsKey(protocol)) {
            TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListenerMap.get(protocol));
            mqttListenerMap.remove(mqttListenerMap.remove(protocol));
        }
        ITuyaMqttRetainChannelListener channelListener = new ITuyaMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean messageBean) {
                // Messages of other protocols are ignored by this listener.
                if (messageBean.getProtocol() == protocol) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("protocol", messageBean.getProtocol());
                    // Only the nested "data" object of the message payload is forwarded, wrapped
                    // with the protocol number.
                    map.putMap("data", BridgeDataConverter.convert(messageBean.getData().getJSONObject("data")));
                    receiveMqttData(map);
                }
            }
        };

        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(channelListener);
        mqttListenerMap.put(protocol, channelListener);
    }

    public void receiveMqttData(ReadableMap readableMap) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("receiveMqttData", readableMap);
    }
    public String getDeviceID() {
        // An empty or null id is re-resolved from the current activity, so the id can change when
        // a new activity becomes current.
        if ((mDeviceId == null || mDeviceId.isEmpty()) && getCurrentActivity() != null) {
            mDeviceId = DeviceIdResolver.resolve(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            // With no current activity the cached id is cleared to "", and an MQTT send then
            // targets that empty id.
            mDeviceId = "";
        }
        return mDeviceId;
    }
    @Override
    public void initialize() {
        if (getReactApplicationContext() != null) {
            // Without this registration onHostDestroy would never run, and listeners would stay
            // registered with the SDK.
            getReactApplicationContext().addLifecycleEventListener(this);
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (mqttListenerMap.size() > 0) {
            // Every listener in the map is unregistered with the MQTT channel, one per subscribed
            // protocol.
            for (Map.Entry<Integer, ITuyaMqttRetainChannelListener> entry : mqttListenerMap.entrySet()) {
                TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(entry.getValue());
            }
        }
    }

    @Override
    public String getName() {
        return "TYRCTMqttManager";
    }
}
