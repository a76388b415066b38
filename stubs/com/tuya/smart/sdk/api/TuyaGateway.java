// Stands in for the device SDK's gateway: a plain in-memory store of each gateway's local groups
// (the sub-devices a controller's local id drives).
package com.tuya.smart.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaGateway implements ITuyaGateway {

    private static final Map<String, List<String>> LOCAL_GROUPS = new HashMap<>();

    private final String devId;

    public TuyaGateway(String devId) {
        this.devId = devId;
    }

    /** The gateway answers later, on the main thread. */
    @Override
    public void getLocalGroupDevices(String localId, ITuyaResultCallback<List<String>> callback) {
        List<String> members;
        synchronized (LOCAL_GROUPS) {
            members = new ArrayList<>(LOCAL_GROUPS.getOrDefault(devId + "/" + localId, new ArrayList<>()));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(members));
    }

    @Override
    public void saveLocalGroup(String localId, List<String> devIds, IResultCallback callback) {
        if (localId == null || localId.isEmpty()) {
            callback.onError("11001", "no local group id");
            return;
        }
        synchronized (LOCAL_GROUPS) {
            LOCAL_GROUPS.put(devId + "/" + localId, new ArrayList<>(devIds));
        }
        callback.onSuccess();
    }
}
