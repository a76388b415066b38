/*
 * Declares the Bluetooth mesh entry points. It has getters for the classic and SIG mesh managers,
 * clients, config and status listener. Its factories take a device id, group id or OTA builder and
 * return device, group or OTA handles. It also declares an onDestroy hook.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

public interface ITuyaBlueMeshPlugin {

    IBlueMeshManager getMeshInstance();

    ISigMeshManager getSigMeshInstance();

    ITuyaBlueMeshClient getTuyaBlueMeshClient();

    ITuyaSigMeshClient getTuyaSigMeshClient();

    ITuyaBlueMeshConfig getTuyaBlueMeshConfig();

    /**
     * Classic and SIG mesh devices share the ITuyaBlueMeshDevice type and differ only by factory.
     */
    ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String devId);

    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String devId);

    ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);

    /**
     * Unlike the other group factories, this one takes a mesh id, device id and schema as strings
     * instead of a long group id.
     */
    ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String meshId, String deviceId, String schema);

    ITuyaBlueMeshOta newOtaManagerInstance(TuyaBlueMeshOtaBuilder tuyaBlueMeshOtaBuilder);

    IMeshStatusListener getMeshStatusInstance();

    void onDestroy();

}
