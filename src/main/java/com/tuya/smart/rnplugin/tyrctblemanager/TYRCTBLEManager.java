/*
 * Exposes Bluetooth LE device operations to JavaScript: connection-status subscription, forced
 * direct connect, a local-online query and a transparent data channel. SDK listeners receive
 * status changes and incoming data, and the two emitter helpers at the end re-emit them as device
 * events. BleTransparentDataManager keeps the transparent-data listeners keyed by device id.
 * Unsubscribing looks up that same listener object to unregister it from the SDK, so it finds
 * nothing unless subscribe ran first. Data crosses the bridge as a string that the same manager
 * encodes and decodes.
 */
package com.tuya.smart.rnplugin.tyrctblemanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.BleTransparentDataManager;

public class TYRCTBLEManager extends ReactContextBaseJavaModule implements ITYRCTBLEManagerSpec {

    public TYRCTBLEManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTBLEManager";
    }

    @ReactMethod
    public void subscribeBleConnectStatus(String devId) {
        // Every call registers a new listener, while unsubscribing works by device id alone.
        TuyaHomeSdk.getBleManager().registerDeviceConnectStatus(devId, new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String devId, String status) {
                WritableMap map = Arguments.createMap();
                // The device id itself is the key, so JavaScript receives a one-entry map from the
                // id to the status string rather than named fields.
                map.putString(devId, status);
                bleConnectStatusChange(map);
            }
        });
    }

    @ReactMethod
    public void unsubscribeBleConnectStatus(String devId) {
        TuyaHomeSdk.getBleManager().unregisterDevcieConnectStatus(devId);
    }

    @ReactMethod
    public void startConnectBleDevice(String devId) {
        List<BleConnectBuilder> builders = new ArrayList<>();
        // A one-element list requests a direct connect at FORCE level. Nothing is returned to
        // JavaScript, so the outcome shows only through connection-status events.
        builders.add(new BleConnectBuilder().setDirectConnect(true).setLevel(BleConnectBuilder.Level.FORCE).setDevId(devId));
        TuyaHomeSdk.getBleManager().connectBleDevice(builders);
    }

    @ReactMethod
    public void getBLEOnlineState(String devId, Callback callback) {
        // The boolean from isBleLocalOnline goes straight to the callback.
        callback.invoke(TuyaHomeSdk.getBleManager().isBleLocalOnline(devId));
    }

    @ReactMethod
    public void subscribeBleTransparentDataReport(final String devId) {
        // A null or empty id returns silently and registers nothing.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        OnBleDataTransferListener listener = new OnBleDataTransferListener() {

            @Override
            public void onReceive(byte[] data) {
                WritableMap map = Arguments.createMap();
                map.putString("devId", devId);
                map.putString("data", BleTransparentDataManager.getInstance().encodeData(data));
                bleTransparentDataReport(map);
            }
        };
        // The same listener object is stored in the manager and registered with the SDK, which
        // lets unsubscribe unregister exactly this instance.
        BleTransparentDataManager.getInstance().registerListener(devId, listener);
        TuyaHomeSdk.getBleManager().registerTransferListener(devId, listener);
    }

    @ReactMethod
    public void unsubscribeBleTransparentDataReport(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // If nothing is stored for this id, nothing is unregistered and no callback or error
        // follows.
        OnBleDataTransferListener listener = BleTransparentDataManager.getInstance().getListener(devId);
        if (listener != null) {
            BleTransparentDataManager.getInstance().removeListener(devId);
            TuyaHomeSdk.getBleManager().unregisterTransferListener(devId, listener);
        }
    }

    @ReactMethod
    public void publishBleTransparentData(String devId, String data, final Callback successCallback, final Callback failCallback) {
        // Empty data fails before any SDK call; devId is not checked here.
        if (TextUtils.isEmpty(data)) {
            failCallback.invoke("data is empty");
            return;
        }

        TuyaHomeSdk.getBleManager().publishTransferData(devId, BleTransparentDataManager.getInstance().decodeData(data), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                failCallback.invoke(error);
            }

            @Override
            public void onSuccess() {
                // Success is signalled with an empty string.
                successCallback.invoke("");
            }
        });
    }

    @ReactMethod
    public void getEncryptLocalKeyWithDevId(String devId, String localKey, Callback callback) {
        // The callback is handed on, and the manager decides when and with what it is invoked.
        BleTransparentDataManager.getInstance().getEncryptLocalKey(devId, localKey, callback);
    }

    public void bleConnectStatusChange(ReadableMap data) {
        // The null check keeps emitting from failing when no context is available.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("bleConnectStatusChange", data);
        }
    }

    public void bleTransparentDataReport(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("bleTransparentDataReport", data);
        }
    }

}
