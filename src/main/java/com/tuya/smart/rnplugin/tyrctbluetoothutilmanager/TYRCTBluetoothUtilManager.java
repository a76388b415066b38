/*
 * Reports the Bluetooth adapter's on/off state to JavaScript, on request and as
 * bluetoothStateChanged events from a broadcast receiver. It can also open the system's app
 * details settings screen. The receiver is registered in initialize and unregistered in
 * onCatalystInstanceDestroy, so events flow only while the module is alive. Both paths send the
 * same single-key map built by stateMap.
 */
package com.tuya.smart.rnplugin.tyrctbluetoothutilmanager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class TYRCTBluetoothUtilManager extends ReactContextBaseJavaModule implements ITYRCTBluetoothUtilManagerSpec {

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to ERROR, which is not STATE_ON. Intermediate states such
            // as turning on are therefore reported as false.
            bluetoothStateChanged(stateMap(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON));
        }
    };

    public TYRCTBluetoothUtilManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        getReactApplicationContext().registerReceiver(mStateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        getReactApplicationContext().unregisterReceiver(mStateReceiver);
    }

    @Override
    public String getName() {
        return "TYRCTBluetoothUtilManager";
    }

    @ReactMethod
    public void jumpToAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getReactApplicationContext().getPackageName(), null));
        Activity activity = getCurrentActivity();
        // Starting from the application context instead of an activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android refuses to start the activity.
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            getReactApplicationContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @ReactMethod
    public void getBluetoothState(Callback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter reports false, the same as an adapter that is off.
        callback.invoke(stateMap(adapter != null && adapter.isEnabled()));
    }

    private static WritableMap stateMap(boolean on) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("state", on);
        return map;
    }

    public void bluetoothStateChanged(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("bluetoothStateChanged", data);
        }
    }
}
