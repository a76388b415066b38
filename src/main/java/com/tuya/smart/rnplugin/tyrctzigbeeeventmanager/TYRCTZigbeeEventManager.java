/*
 * Bridges Zigbee configuration update events from the Tuya SDK event bus to React Native
 * JavaScript. After JS calls subscribeZigbeeConfigData, the module is registered on the bus, and
 * each ZigbeeConfigUpdateEvent reaches onEvent and is emitted to JS as "zigbeeConfigDataChange".
 * initialize adds the module as a lifecycle listener. Both host destruction and catalyst instance
 * teardown unregister it from the bus.
 */
package com.tuya.smart.rnplugin.tyrctzigbeeeventmanager;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.base.TuyaSmartSdk;

import unnamed.ZigbeeConfigUpdateEvent;

public class TYRCTZigbeeEventManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ITYRCTZigbeeEventManagerSpec {

    @ReactMethod
    public void subscribeZigbeeConfigData(){
        // The module instance itself is registered, so the bus delivers events to its onEvent
        // method.
        TuyaSmartSdk.getEventBus().register(this);
    }

    @ReactMethod
    public void unsubscribeZigbeeConfigData(){
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    public void zigbeeConfigDataChange(ReadableMap data){
        if (getReactApplicationContext() != null){
            // JS listeners must subscribe to this exact event name; data arrives as null when
            // emitted from onEvent.
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("zigbeeConfigDataChange", data);
        }
    }

    public TYRCTZigbeeEventManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        if (getReactApplicationContext() != null) {
            // This registration is what lets onHostDestroy unsubscribe from the bus when the host
            // is destroyed.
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
        unsubscribeZigbeeConfigData();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // The module leaves the bus and then removes its lifecycle listener, so it gets neither
        // bus events nor lifecycle callbacks after teardown.
        unsubscribeZigbeeConfigData();
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().removeLifecycleEventListener(this);
        }
    }

    @Override
    public String getName() {
          // JS looks the module up under this name.
          return "TYRCTZigbeeEventManager";
    }

    // Called by the event bus; notifies JS without a payload
    public void onEvent(ZigbeeConfigUpdateEvent event) {
        zigbeeConfigDataChange(null);
    }
}
