// Stands in for the GATT client's answer to a write: 0 when the device took it.
package com.tuya.sdk.blelib.connect.response;

public interface BleWriteResponse {

    void onResponse(int code);
}
