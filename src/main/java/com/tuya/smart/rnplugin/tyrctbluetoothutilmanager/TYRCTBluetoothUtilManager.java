package com.tuya.smart.rnplugin.tyrctbluetoothutilmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Exposed to JS under the name TYRCTBluetoothUtilManager.
 */
public class TYRCTBluetoothUtilManager extends ReactContextBaseJavaModule implements ITYRCTBluetoothUtilManagerSpec {

    public TYRCTBluetoothUtilManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTBluetoothUtilManager";
    }

    @ReactMethod
    public void jumpToAppSettings() {

    }

    @ReactMethod
    public void getBluetoothState(Callback callback) {

    }

    /**
     * Pushes bluetoothStateChanged to JS listeners. Nothing is sent when the context is null.
     */
    public void bluetoothStateChanged(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("bluetoothStateChanged", data);
        }
    }
}
