// Stands in for the BLE SDK's cloud calls of the device reset: a device is ready to bind unless a
// caller has bound it in this cloud; the cloud holds the auth keys callers hand it.
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResetDeviceBusiness extends Business {

    private static final String BIND_STATUS_API = "tuya.m.device.ble.bind.status";
    private static final String AUTH_KEY_API = "tuya.m.device.ble.auth.key";
    private static final Set<String> BOUND = new HashSet<>();
    private static final Map<String, AuthKeyBean> AUTH_KEYS = new HashMap<>();

    /** Binds the device of {@code uuid} to an account in this cloud. */
    public static synchronized void bind(String uuid) {
        BOUND.add(uuid);
    }

    /** Hands this cloud the auth key of a device. */
    public static synchronized void putAuthKey(String devId, AuthKeyBean key) {
        AUTH_KEYS.put(devId, key);
    }

    public void queryBindStatus(String uuid, String productId, ResultListener<Boolean> listener) {
        BusinessResult<Boolean> result = queryBindStatusSync(uuid, productId);
        listener.onSuccess(result.getBizResponse(), result.getBizResult(), BIND_STATUS_API);
    }

    public BusinessResult<Boolean> queryBindStatusSync(String uuid, String productId) {
        synchronized (ResetDeviceBusiness.class) {
            return new BusinessResult<>(new BusinessResponse(true, null, null), !BOUND.contains(uuid), BIND_STATUS_API);
        }
    }

    public void requestAuthKey(String devId, ResultListener<AuthKeyBean> listener) {
        AuthKeyBean key;
        synchronized (ResetDeviceBusiness.class) {
            key = AUTH_KEYS.get(devId);
        }
        if (key == null) {
            listener.onFailure(new BusinessResponse(false, "DEVICE_NOT_FOUND", "no auth key for " + devId), null, AUTH_KEY_API);
        } else {
            listener.onSuccess(new BusinessResponse(true, null, null), key, AUTH_KEY_API);
        }
    }
}
