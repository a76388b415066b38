/*
 * Bridges React Native calls to the current device's SIG mesh: one call opens a local-group screen
 * for the device, another multicasts data points to a mesh category. Device info is looked up from
 * the "devId" extra of the current activity's intent and cached in devBean, mMeshId and
 * mTuyaBlueMeshDevice. The constructor loads it once, and each bridge method retries the load when
 * its needed field is still null, because an activity may not exist at construction.
 */
package com.tuya.smart.rnplugin.tyrctmeshpanelmanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import unnamed.ActivityRouter;
import unnamed.BridgeDataConverter;
import unnamed.CurrentHomeHolder;

public class TYRCTMeshPanelManager extends ReactContextBaseJavaModule implements ITYRCTMeshPanelManagerSpec {

    /**
     * The device bean, mesh id and mesh device object are filled by initDeviceInfo and shared by
     * both bridge methods.
     */
    private DeviceBean devBean;
    private String mDeviceId, mMeshId;
    private ITuyaBlueMeshDevice mTuyaBlueMeshDevice;

    @ReactMethod
    public void jumpToMeshLocalGroup(ReadableMap readableMap, Callback successCallback, Callback errorCallback) {
        // A lookup that failed earlier, for example with no activity yet, is retried here before
        // giving up.
        if (devBean == null) {
            initDeviceInfo();
        }
        // When the bean is found, successCallback is not called; the method only starts the routed
        // screen.
        if (devBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("devId", devBean.getDevId());
            bundle.putString("vendorIds", readableMap.getString("vendorIds"));
            bundle.putString("localId", readableMap.getString("localId"));
            ActivityRouter.start(ActivityRouter.buildIntent(getCurrentActivity(), "meshLocalGroup", bundle));
        } else {
            errorCallback.invoke(BridgeDataConverter.convert("devicebean is not exist"));
        }
    }

    @ReactMethod
    public void sigMeshMultiDpDataPublish(ReadableMap readableMap, Callback successCallback, Callback errorCallback) {
        // The mesh device exists only when the device had a non-empty mesh id, so a null here
        // means no usable mesh.
        if (mTuyaBlueMeshDevice == null) {
            initDeviceInfo();
        }
        if (mTuyaBlueMeshDevice == null) {
            errorCallback.invoke(BridgeDataConverter.convert("devicebean is not exist"));
            return;
        }
        String localId = readableMap.getString("localId");
        // The "dps" map is converted and serialized to a JSON string because multicastDps takes
        // the data points as text.
        String dpJson = JSON.toJSONString(BridgeDataConverter.convert(readableMap.getMap("dps")));
        String pcc = readableMap.getString("pcc");
        if (-1L == CurrentHomeHolder.get().getHomeId()) {
            errorCallback.invoke(BridgeDataConverter.convert("home is not exist"));
            return;
        }
        long homeId = CurrentHomeHolder.get().getHomeId();
        if (homeId == -1L) {
            errorCallback.invoke(BridgeDataConverter.convert("home is not exist"));
            return;
        }
        // The device list of the current home is scanned for a device whose mesh category equals
        // pcc, and that device's schema map is sent along.
        List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        boolean supported = false;
        if (deviceBeans != null) {
            for (DeviceBean deviceBean : deviceBeans) {
                // A device without product info is skipped so that a later device can still match.
                if (deviceBean.getProductBean() == null) {
                    continue;
                }
                if (TextUtils.equals(pcc, deviceBean.getProductBean().getMeshCategory())) {
                    // The result arrives asynchronously through the callback, so success or error
                    // reaches JS only after the SDK reports back.
                    mTuyaBlueMeshDevice.multicastDps(
                            localId,
                            pcc,
                            dpJson,
                            deviceBean.getSchemaMap(),
                            new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    errorCallback.invoke(BridgeDataConverter.convert(error));
                                }

                                @Override
                                public void onSuccess() {
                                    successCallback.invoke(BridgeDataConverter.success("TY_SUCCESS"));
                                }
                            }
                    );
                    supported = true;
                    // Only the first matching device is used, so exactly one multicast is sent per
                    // call.
                    break;
                }
            }
        }
        // A null device list, or one with no matching category, ends here with an error.
        if (!supported) {
            errorCallback.invoke(BridgeDataConverter.convert("pcc is not exist"));
        }

    }

    private String getDeviceID() {
        // The id is cached once found, and a null stays null until an activity exists to read it
        // from.
        if (mDeviceId == null && getCurrentActivity() != null) {
            mDeviceId = getCurrentActivity().getIntent().getStringExtra("devId");
        }

        return mDeviceId;
    }

    public TYRCTMeshPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Running this at construction can leave every field null when no activity exists yet,
        // which the lazy retries in the bridge methods cover.
        initDeviceInfo();
    }

    @Override
    public String getName() {
        return "TYRCTMeshPanelManager";
    }

    private void initDeviceInfo() {
        devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDeviceID());
        if (devBean != null) {
            // When no bean is found, mMeshId keeps whatever value it had before.
            mMeshId = devBean.getMeshId();
        }
        if (mMeshId == null) {
            // A null mesh id is normalized to "", so the check below treats missing and empty
            // alike.
            mMeshId = "";
        }
        if (!TextUtils.isEmpty(mMeshId)) {
            // A mesh device object is created only for a non-empty mesh id, otherwise the previous
            // one, if any, is kept.
            mTuyaBlueMeshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(mMeshId);
        }
    }

}
