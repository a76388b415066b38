// Stands in for the device SDK's handle on a gateway: the local (Zigbee) groups it keeps, by the
// local id a controller sub-device drives.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public interface ITuyaGateway {

    void getLocalGroupDevices(String localId, ITuyaResultCallback<List<String>> callback);

    void saveLocalGroup(String localId, List<String> devIds, IResultCallback callback);
}
