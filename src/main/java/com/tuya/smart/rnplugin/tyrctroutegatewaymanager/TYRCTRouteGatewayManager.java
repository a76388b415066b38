/*
 * Bridges a React Native panel to a route gateway device over the MQTT channel. Queries and
 * password requests from JS go out as protocol 64 messages to the device id resolved from the
 * current activity. Replies come back as protocol 65 through onMessageReceived. A reply whose
 * reqType was sent by queryRouteDeviceList is merged with the home's device list by MAC and
 * emitted as deviceListEvent; any other reply is emitted as RoutePasswordEvent. startDeviceConfig
 * starts device configuration and subscribes to the SDK event bus, so that a later ConfigEvent is
 * forwarded to JS. onHostResume registers the MQTT listener and onHostDestroy removes both
 * subscriptions.
 */
package com.tuya.smart.rnplugin.tyrctroutegatewaymanager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.api.DeviceConfigService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.tyrctroutegatewaymanager.bean.RouteGatewayDeviceBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BridgeDataConverter;
import unnamed.ConfigEvent;
import unnamed.DeviceIdResolver;
import unnamed.ServiceManager;

public class TYRCTRouteGatewayManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ITuyaMqttRetainChannelListener, ITYRCTRouteGatewayManagerSpec {
    /**
     * Protocol number on every outgoing query; replies are only accepted under
     * S_PRO_ROUTE_GATEWAY_CALLBACK.
     */
    private static final int S_PRO_ROUTE_GATEWAY_QUERY = 64;
    private static final int S_PRO_ROUTE_GATEWAY_CALLBACK = 65;
    /**
     * reqType values sent by queryRouteDeviceList, without duplicates. onMessageReceived uses this
     * list to tell device-list replies from password replies. Nothing in this class removes
     * entries.
     */
    private List<String> reqTypeList = new ArrayList<>();
    /**
     * Set by initMqtt and used both to send messages and to register this module as the
     * retain-channel listener.
     */
    private ITuyaMqttChannel mqttChannel;

    public TYRCTRouteGatewayManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @ReactMethod
    public void startDeviceConfig(String params) {

        // If the service lookup returns null or no activity is showing, nothing starts and the
        // module does not subscribe to the event bus.
        DeviceConfigService absDeviceConfigService = (DeviceConfigService) ServiceManager.getInstance().getService(DeviceConfigService.class.getName());
        if (absDeviceConfigService != null && getCurrentActivity() != null) {
            absDeviceConfigService.startLightningConfig(getCurrentActivity(), params);
            // Subscribes only after configuration has started, so onEvent can relay ConfigEvent;
            // onHostDestroy unsubscribes.
            TuyaSmartSdk.getEventBus().register(this);

        }


    }

    public void deviceConfigEvent(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("deviceConfigEvent", params);
        }
    }

    @ReactMethod
    public void queryRouteDeviceList(String params) {
        // An empty id, including the "" returned when no activity is showing, drops the request
        // without sending anything.
        String devId = getDeviceID();
        if (TextUtils.isEmpty(devId)) return;
        // Covers a query that arrives before onHostResume has set up the channel.
        if (mqttChannel == null) {
            initMqtt();
        }
        // Recorded so that the reply carrying this reqType is treated as a device list rather than
        // as a password reply.
        if (!reqTypeList.contains(params)) {
            reqTypeList.add(params);
        }
        HashMap<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("reqType", params);
        // Both callbacks are empty; the actual answer arrives later through onMessageReceived.
        mqttChannel.sendDeviceMqttMessage(devId, reqMap, S_PRO_ROUTE_GATEWAY_QUERY, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void deviceListEvent(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("deviceListEvent", params);
        }

    }

    @ReactMethod
    public void queryOrChangeRoutePassword(ReadableMap params) {
        String devId = getDeviceID();
        if (TextUtils.isEmpty(devId) || params == null) return;
        if (mqttChannel == null) {
            initMqtt();
        }
        // The reqType in these params is not recorded. The reply is routed to routePasswordEvent
        // unless queryRouteDeviceList has already recorded the same reqType.
        mqttChannel.sendDeviceMqttMessage(devId, BridgeDataConverter.toRequestMap(params), S_PRO_ROUTE_GATEWAY_QUERY, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });

    }

    public void routePasswordEvent(ReadableMap params) {

        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("RoutePasswordEvent", params);
        }

    }


    /**
     * Receives each ConfigEvent from the bus and signals JS with a null payload; the event's
     * contents are not forwarded.
     */
    public void onEvent(ConfigEvent event) {
        deviceConfigEvent(null);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Without this registration, the onHost* callbacks that set up and tear down MQTT would
        // never run.
        getReactApplicationContext().addLifecycleEventListener(this);
    }


    @Override
    public String getName() {
        return "TYRCTRouteGatewayManager";
    }

    /**
     * Returns "" when there is no current activity, so every caller's emptiness check stops early.
     * Otherwise it returns whatever the resolver derives from the activity.
     */
    public String getDeviceID() {
        String devId = null;
        if (getCurrentActivity() != null) {
            devId = DeviceIdResolver.resolveDeviceId(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            devId = "";
        }
        return devId;
    }


    private void initMqtt() {
        // Runs on every host resume, so the listener is registered again on each resume.
        mqttChannel = TuyaHomeSdk.getMqttChannelInstance();
        mqttChannel.registerMqttRetainChannelListener(TYRCTRouteGatewayManager.this);
    }

    @Override
    public void onHostResume() {
        initMqtt();
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        TuyaSmartSdk.getEventBus().unregister(TYRCTRouteGatewayManager.this);
        if (mqttChannel != null) {
            mqttChannel.unRegisterMqttRetainChannelListener(TYRCTRouteGatewayManager.this);
        }
    }


    @Override
    public void onMessageReceived(MqttMessageBean messageBean) {
        String devId = getDeviceID();
        // Accepts only protocol 65 messages whose data id equals the panel's current device.
        if (!TextUtils.isEmpty(devId) && messageBean != null && messageBean.getProtocol() == S_PRO_ROUTE_GATEWAY_CALLBACK && TextUtils.equals(devId, messageBean.getDataId())) {

            JSONObject responseObject = messageBean.getData();
            if (responseObject == null) return;

            JSONObject dataObject = messageBean.getData().getJSONObject("data");
            if (dataObject == null) return;
            String reqType = dataObject.getString("reqType");
            // A recorded reqType means a device-list reply. Any other value, including a missing
            // reqType, sends the whole message data to JS as a password event.
            if (reqTypeList.contains(reqType)) {
                JSONArray macList = dataObject.getJSONArray("macList");
                // An absent or empty macList emits nothing.
                if (macList == null || macList.isEmpty()) return;

                List<RouteGatewayDeviceBean> routeGatewayDevices = new ArrayList<>();

                AbsFamilyService absFamilyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
                // Stays -1 when the family service is unavailable, and that value is passed to the
                // SDK as is.
                long homeId = -1;
                if (absFamilyService != null) {
                    homeId = absFamilyService.getCurrentHomeId();
                }

                List<DeviceBean> homeDeviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);

                // Keys are normalized MACs, for example "AA:BB:CC:11:22:33" becomes
                // "aabbcc112233". A later device with the same key overwrites an earlier one.
                Map<String, DeviceBean> deviceBeanMap = new HashMap<>();
                if (homeDeviceList != null) {
                    for (DeviceBean deviceBean : homeDeviceList) {
                        if (deviceBean != null) {
                            String mac = deviceBean.getMac();
                            if (!TextUtils.isEmpty(mac)) {
                                if (mac.contains(":")) {
                                    mac = mac.replaceAll(":", "");
                                }
                                deviceBeanMap.put(mac.toLowerCase(), deviceBean);
                            }
                        }
                    }
                }

                // Gateway MACs are normalized the same way as the map keys; entries with an empty
                // MAC are skipped. Unmatched entries keep the gateway's name and type "1". Matched
                // entries take the home device's id, icon and name, and type "0".
                for (int i = 0; i < macList.size(); i++) {
                    RouteGatewayDeviceBean routeGatewayDevice = new RouteGatewayDeviceBean();
                    String mac = macList.getJSONObject(i).getString("mac");
                    String name = macList.getJSONObject(i).getString("name");
                    if (!TextUtils.isEmpty(mac)) {
                        if (mac.contains(":")) {
                            mac = mac.replaceAll(":", "");
                        }
                        mac = mac.toLowerCase();
                        routeGatewayDevice.setMac(mac);
                        routeGatewayDevice.setName(name);
                        routeGatewayDevice.setType("1");
                        if (deviceBeanMap.containsKey(mac)) {
                            routeGatewayDevice.setId(deviceBeanMap.get(mac).getDevId());
                            routeGatewayDevice.setIcon(deviceBeanMap.get(mac).getIconUrl());
                            routeGatewayDevice.setName(deviceBeanMap.get(mac).getName());
                            routeGatewayDevice.setType("0");
                        }
                        routeGatewayDevices.add(routeGatewayDevice);
                    }
                }

                // If every entry had an empty MAC, the list is empty and no event is sent.
                if (!routeGatewayDevices.isEmpty()) {
                    WritableMap deviceListMap = Arguments.createMap();
                    // The beans are serialized through a fastjson string into a JSONArray so the
                    // converter can turn them into a bridge array under "data".
                    deviceListMap.putArray("data", BridgeDataConverter.toWritableArray(JSONArray.parseArray(JSON.toJSONString(routeGatewayDevices))));
                    deviceListEvent(deviceListMap);
                }
            } else {
                routePasswordEvent(BridgeDataConverter.toReadableMap(responseObject));
            }
        }
    }
}
