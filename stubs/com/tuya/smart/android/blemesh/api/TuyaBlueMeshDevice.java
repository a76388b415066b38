// Stands in for the device SDK's SIG mesh network. With no radio here, a multicast is taken as
// delivered: the mesh keeps the last data points sent to each group.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaBlueMeshDevice implements ITuyaBlueMeshDevice {

    private static final Map<String, String> GROUP_DPS = new ConcurrentHashMap<>();

    private final String meshId;

    public TuyaBlueMeshDevice(String meshId) {
        this.meshId = meshId;
    }

    @Override
    public void multicastDps(String localId, String category, String dps, Map<String, SchemaBean> schemaMap, IResultCallback callback) {
        if (localId == null || dps == null) {
            callback.onError("11001", "group or data is missing");
            return;
        }
        GROUP_DPS.put(meshId + "/" + localId + "/" + category, dps);
        callback.onSuccess();
    }

    @Override
    public com.tuya.smart.sdk.bean.DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
        for (com.tuya.smart.sdk.bean.DeviceBean device : com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getSubDeviceBeanList(meshId)) {
            if (nodeId != null && nodeId.equalsIgnoreCase(device.getNodeId())) {
                return device;
            }
        }
        return null;
    }

    /** Renames the cached sub-device of this mesh. */
    @Override
    public void renameMeshSubDev(String devId, String name, IResultCallback callback) {
        com.tuya.smart.sdk.bean.DeviceBean device = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !meshId.equals(device.getMeshId())) {
            callback.onError("DEVICE_NOT_EXIST", "no such sub-device in mesh " + meshId);
            return;
        }
        device.setName(name);
        callback.onSuccess();
    }
}
