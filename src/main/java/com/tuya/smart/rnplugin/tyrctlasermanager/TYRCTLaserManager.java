/*
 * Connects JavaScript to the sweeper SDK for a laser-map robot. It forwards cloud config, file URL
 * and current-path requests with success and error callbacks, and streams live sweeper data as
 * "laserMqttEventData" events, but only for the device whose id is in the current activity's
 * intent. Map-state calls go through the SweeperMapStateManager singleton, and calls that draw are
 * posted to the main thread. It also decodes Base64, LZ4-compressed map data into a hex string for
 * JS.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.reactnative.view.laserMap.Lz4Util;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.BridgeDataConverter;

public class TYRCTLaserManager extends ReactContextBaseJavaModule implements ITYRCTLaserManagerSpec {

    private static final String TAG = "AbsTYRCTLaserManager";

    /**
     * Bound to the main looper, so the runnables posted below touch the map state on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public TYRCTLaserManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void updateCloudConfig(String devId, Callback success, Callback error) {
        TuyaHomeSdk.getSweeperInstance().updateCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                success.invoke(bucket);
            }

            @Override
            public void onConfigError(String code, String message) {
                // Only the message goes to JS; the error code is dropped.
                error.invoke(BridgeDataConverter.convert(message));
            }
        });
    }

    @ReactMethod
    public void getCloudFileUrl(String devId, String fileName, Callback success, Callback error) {
        // A null or empty URL makes JS receive the plain string "error".
        String url = TuyaHomeSdk.getSweeperInstance().getCloudFileUrl(devId, fileName);
        if (!TextUtils.isEmpty(url)) {
            success.invoke(url);
        } else {
            error.invoke("error");
        }
    }

    @ReactMethod
    public void getSweeperCurrentPath(String devId, Callback success, Callback error) {
        TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {
            @Override
            public void onSuccess(SweeperPathBean sweeperPathBean) {
                sendPathResult(sweeperPathBean);
            }

            // Turns the path bean into a bridge value before it is passed to the success callback.
            public void sendPathResult(SweeperPathBean path) {
                success.invoke(BridgeDataConverter.convert(path));
            }

            @Override
            public void onError(String code, String msg) {
                error.invoke(BridgeDataConverter.convert(msg));
            }
        });
    }

    @ReactMethod
    public void startConnectSweeperDataChannel() {
        L.d(TAG, " startConnectSweeperDataChannel ");
        // The listener is registered on the SDK, and nothing in this module unregisters it.
        TuyaHomeSdk.getSweeperInstance().startConnectSweeperDataChannel(new ITuyaSweeperDataListener() {
            @Override
            public void onSweeperDataReceived(SweeperDataBean mqttDataBean) {
                L.i("---TYRCTLaserManager---", mqttDataBean.getMapPath());
                // Events for other devices are dropped; when there is no activity the id is "", so
                // nothing matches.
                if (!TextUtils.isEmpty(mqttDataBean.getDevId()) && mqttDataBean.getDevId().equals(getDeviceID())) {
                    BridgeDataConverter.sendEvent(getReactApplicationContext(), "laserMqttEventData", BridgeDataConverter.toReadableMap(JSON.toJSONString(mqttDataBean)));
                }
            }
        });
    }

    @ReactMethod
    public void stopConnectSweeperDataChannel() {
        // Only logs; the data channel is left as it is.
        L.d(TAG, "stop sweeper data channel");
    }

    @ReactMethod
    public void setLaserMapState(int state, Callback callback) {
        L.i(TAG, "setLaserMapState is called status=" + state + " callback=" + callback);
        // The state is handed to the map state manager, and the callback then echoes the same
        // state back to JS.
        SweeperMapStateManager.getInstance().setState(true, null, state);

        callback.invoke(state);
    }

    @ReactMethod
    public void refreshStateView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().drawMainMapStates(true);
            }
        });
    }

    @ReactMethod
    public void addLaserMapRectWithType(final int state) {
        L.i(TAG, "addLaserMapRectWithType is called state=" + state);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().addStickerByType(state);
            }
        });
    }

    @ReactMethod
    public void getLaserMapPoints(Callback callback) {
        // A missing result becomes an empty MapPointsData with an empty list, so JS always gets a
        // data array.
        MapPointsData typePointsData = SweeperMapStateManager.getInstance().getTypePointsData();
        if (typePointsData != null) {
            L.i(TAG, "getLaserMapPoints  " + typePointsData.toString());
        } else {
            typePointsData = new MapPointsData();
        }
        if (typePointsData.getData() == null) {
            typePointsData.setData(new ArrayList<>());
        }
        callback.invoke(BridgeDataConverter.convert(typePointsData));
    }

    @ReactMethod
    public void laserDecompressLZ4(String compressStr, int decompressLen, Callback success, Callback error) {
        // Each failure path calls error with an empty string and never calls success.
        if (TextUtils.isEmpty(compressStr) || decompressLen <= 0) {
            error.invoke("");
            return;
        }
        byte[] srcArray = Base64.decode(compressStr, Base64.DEFAULT);
        if (srcArray == null) {
            error.invoke("");
            return;
        }
        // decompressLen is the upper bound for the output; the actual size comes back from the LZ4
        // call.
        byte[] dstArray = new byte[decompressLen];
        int uncompressedSize = Lz4Util.lz4DecompressSafe(srcArray, dstArray);
        if (uncompressedSize <= 0) {
            L.w(TAG, "laserDecompressLZ4 DecodeSize =" + uncompressedSize + " illegal");
            error.invoke("");
            return;
        }
        // The first uncompressedSize bytes are copied into a buffer of exactly that size, so the
        // hex has no trailing zeros; for example 3 bytes 0x0A, 0xFF, 0x01 give "0aff01".
        ByteBuffer decompressed = ByteBuffer.allocate(uncompressedSize);
        decompressed.put(dstArray, 0, uncompressedSize);
        decompressed.flip();
        String decompressStr = byte2HexStr(decompressed.array());
        success.invoke(decompressStr);
        L.d(TAG, " i=" + srcArray.length + " byte2HexStr size=" + decompressStr.length());

    }

    /**
     * Emits a map to JS under the same event name the data channel uses, through the device event
     * emitter.
     */
    public void laserMqttEventData(ReadableMap map) {
        if (getReactApplicationContext() != null)
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("laserMqttEventData", map);
    }

    /**
     * Converts bytes to a lowercase hex string, two digits per byte.
     */
    private static String byte2HexStr(byte[] bytes) {
        String hex = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xff stops sign extension, so byte -1 gives "ff" and not "ffffffff";
            // one-digit values such as "5" get a leading zero.
            hex = Integer.toHexString(bytes[n] & 0xff);
            sb.append((hex.length() == 1) ? "0" + hex : hex);
        }
        return sb.toString();
    }


    /**
     * Reads "devId" from the current activity's intent; with no activity it is "", and if the
     * extra is absent it is null.
     */
    private String getDeviceID() {
        String deviceID = "";
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return deviceID;
        }
        deviceID = currentActivity.getIntent().getStringExtra("devId");
        return deviceID;
    }

    @Override
    public String getName() {
        return "TYRCTLaserManager";
    }
}
