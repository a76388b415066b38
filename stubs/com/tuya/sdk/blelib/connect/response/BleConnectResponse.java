// Stands in for the GATT client's answer to a connect: code 0 and the services found, or a failure code.
package com.tuya.sdk.blelib.connect.response;

public interface BleConnectResponse {

    void onResponse(int code, Object data);
}
