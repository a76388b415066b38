/*
 * Looks up a DeviceBean by device id, first in the home SDK's local data. When that gives null, it
 * falls back to an asynchronous queryDev request. Results reach the caller only through
 * GetDeviceBeanCallback: synchronously on a local hit, or later from the query's success or error
 * path. A null callback is allowed; the lookup still runs and only the result is dropped.
 */
package com.tuya.smart.camera.base.utils;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class DeviceInfoUtils {
     public static void getDeviceBean(String devId, final GetDeviceBeanCallback callback) {
         // An empty id is only logged; the method goes on and still performs the lookup with it.
         if (TextUtils.isEmpty(devId)) {
             L.e("DeviceInfoUtils", "devId is empty");
         }

         DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
         if (null == deviceBean) {
             TuyaHomeSdk.getDataInstance().queryDev(devId, new ITuyaDataCallback() {
                 public void onSuccess(Object dataBean) {
                     // The SDK callback delivers Object, so the result is cast to DeviceBean
                     // before being handed on.
                     handleDeviceBean((DeviceBean)dataBean);
                 }

                 public void handleDeviceBean(DeviceBean deviceBean) {
                     L.d("DeviceInfoUtils", "getDeviceBean suc by queryDev");
                     if (null != callback) {
                         callback.onDeviceBean(deviceBean);
                     }
                 }

                 public void onError(String errorCode, String errorMessage) {
                     L.e("DeviceInfoUtils", "getDeviceBean err, msg: " + errorMessage + ", code: " + errorCode);
                     if (null != callback) {
                         // The arguments are passed message first, then code, matching
                         // GetDeviceBeanCallback.onError rather than the SDK callback's order.
                         callback.onError(errorMessage, errorCode);
                     }

                 }
             });
         } else {
             L.d("DeviceInfoUtils", "getDeviceBean suc by TuyaHomeSdk");
             if (null != callback) {
                 callback.onDeviceBean(deviceBean);
             }
         }
    }

    /**
     * onDeviceBean may come back during the getDeviceBean call itself or later from the query, so
     * implementers must handle both cases.
     */
    public interface GetDeviceBeanCallback {
        void onDeviceBean(DeviceBean deviceBean);

        void onError(String errorMessage, String errorCode);
    }
}
