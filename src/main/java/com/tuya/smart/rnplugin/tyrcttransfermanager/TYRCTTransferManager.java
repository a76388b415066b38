/*
 * Bridges a device data-transfer channel to React Native JS. startConnect registers this module as
 * the data listener and a new connection-state callback before starting the connection, and
 * stopConnect stops the connection and removes both registrations. Connection success or error is
 * sent to JS as a "transferState" event with a boolean state. Incoming payloads are sent as a hex
 * string in a "transferData" event, but only when their device id matches the page's device id,
 * which getDeviceID reads from the current activity and caches. When the bridge is destroyed, the
 * device is unsubscribed and the connection is then stopped.
 */
package com.tuya.smart.rnplugin.tyrcttransfermanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import unnamed.MapPointsConverter;

public class TYRCTTransferManager extends ReactContextBaseJavaModule implements ITYRCTTransferManagerSpec,
    ITuyaDataCallback<TransferDataBean> {

    private final ReactApplicationContext mContext;
    /**
     * The connection callback currently registered with the SDK, kept so it can be removed later;
     * it stays null until the first startConnect.
     */
    private ITuyaTransferCallback mCallBack;
    private final static String TAG = "TYRCTTransferManager";

    public TYRCTTransferManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @ReactMethod
    public void startConnect() {
        // Listeners are registered before the connection starts, so they are in place for its
        // first events.
        initConnect();
        TuyaHomeSdk.getTransferInstance().startConnect();
        L.i(TAG, "startConnect");
    }

    @ReactMethod
    public void stopConnect() {
        TuyaHomeSdk.getTransferInstance().stopConnect();
        // Guards the case where stopConnect runs before any startConnect, when no callback has
        // been created yet.
        if (mCallBack!=null){
            TuyaHomeSdk.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }
        TuyaHomeSdk.getTransferInstance().unRegisterTransferDataListener(this);
        L.i(TAG, "stopConnect");
    }

    private void initConnect() {
        // Each startConnect first removes this module and then adds it back, so a repeated call
        // does not add it alongside the earlier registration.
        TuyaHomeSdk.getTransferInstance().unRegisterTransferDataListener(this);
        TuyaHomeSdk.getTransferInstance().registerTransferDataListener(this);

        // The previous callback must be unregistered before the field is overwritten, because once
        // its reference is lost it can no longer be removed.
        if (mCallBack!=null){
            TuyaHomeSdk.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }
        mCallBack = new ITuyaTransferCallback() {
            @Override
            public void onConnectSuccess() {
                WritableMap map = Arguments.createMap();
                map.putBoolean("state", true);
                MapPointsConverter.sendEvent(mContext, "transferState", map);
                L.i(TAG, "onConnectSuccess");
            }

            @Override
            public void onConnectError(String code, String error) {
                WritableMap map = Arguments.createMap();
                map.putBoolean("state", false);
                MapPointsConverter.sendEvent(mContext, "transferState", map);
                L.i(TAG, "onConnectError");
            }
        };
        TuyaHomeSdk.getTransferInstance().registerTransferCallback(mCallBack);
    }

    @ReactMethod
    public void subscribeDevice() {
        // getDeviceID may return "" here when no activity is present and nothing is cached yet.
        L.i(TAG, "subscribeDevice  is called ="+getDeviceID());
        TuyaHomeSdk.getTransferInstance().subscribeDevice(getDeviceID());
    }

    @ReactMethod
    public void disSubscribeDevice() {
        L.i(TAG, "disSubscribeDevice  is called ="+getDeviceID());
        TuyaHomeSdk.getTransferInstance().unSubscribeDevice(getDeviceID());
    }

    @ReactMethod
    public void getMqttConnect(Callback callback) {
        // The callback receives a single boolean that reports whether the transfer instance is
        // online.
        callback.invoke(TuyaHomeSdk.getTransferInstance().isOnline());
    }

    /**
     * Emits the given map unchanged under "transferState" through the device event emitter, and
     * does nothing when no React context is available.
     */
    public void transferState(ReadableMap body) {
        if (getReactApplicationContext()!=null){
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("transferState", body);
        }

    }

    @Override
    public String getName() {
        return  TAG;
    }

    @Override
    public void onSuccess(TransferDataBean transferDataBean) {
        String devId = transferDataBean.getDevId();
        L.i(TAG, "onReceived  TransferDataBean  from "+" devId="+ devId + " currentPage devId="+getDeviceID());
        // Filters to the page's device: for a payload from "a1" while the page id is "b2", nothing
        // is sent. An empty id is also dropped, and so is any payload when the cached page id is
        // "".
        if (!TextUtils.isEmpty(devId) && devId.equals(getDeviceID())){
            WritableMap map = Arguments.createMap();
            // The raw bytes are turned into a hex string so they fit into a bridge map as a string
            // value.
            map.putString("data", HexUtil.bytesToHexString(transferDataBean.getData()));
            MapPointsConverter.sendEvent(mContext, "transferData", map);
            L.i(TAG, "sendEvent to RN  transferData:"+HexUtil.bytesToHexString(transferDataBean.getData()));
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {

    }

    public void transferData(ReadableMap body) {
        if (getReactApplicationContext()!=null){
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("transferData", body);
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // The unsubscribe runs first, while the connection is still started, and stopConnect then
        // tears down the connection and its listeners.
        disSubscribeDevice();
        stopConnect();
    }

    /**
     * Device id of the current page, read from the current activity.
     */
    @Deprecated
    private String mDeviceID;
    /**
     * The id is read from the activity once and cached. With no current activity and nothing cached it becomes "",
     * and it is read again once an activity is present.
     */
    private String getDeviceID(){
        if ((mDeviceID==null || mDeviceID.isEmpty()) && getCurrentActivity()!=null){
            // Whatever getDevId returns is cached and returned. A null or empty result makes the
            // next call read the activity again.
            return mDeviceID=MapPointsConverter.getDevId(getCurrentActivity());
        } else if(mDeviceID==null){
            // Reached only when no activity is present and nothing was cached. With "", the equals
            // check in onSuccess fails for every non-empty payload id.
            mDeviceID="";
        }
        return mDeviceID;
    }
}
