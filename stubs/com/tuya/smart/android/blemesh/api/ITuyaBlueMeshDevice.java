// Stands in for the device SDK's handle on a SIG mesh network.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;

public interface ITuyaBlueMeshDevice {

    /** Sends the data points (JSON) to every device of the mesh group localId of the category. */
    void multicastDps(String localId, String category, String dps, Map<String, SchemaBean> schemaMap, IResultCallback callback);

    /** The cached sub-device of this mesh with the node id (two hex digits), or null. */
    com.tuya.smart.sdk.bean.DeviceBean getMeshSubDevBeanByNodeId(String nodeId);

    /** Renames a sub-device of this mesh. */
    void renameMeshSubDev(String devId, String name, IResultCallback callback);
}
