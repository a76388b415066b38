// Stands in for the GATT client's answer to turning notifications on, and the notified values.
package com.tuya.sdk.blelib.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {

    void onNotify(String address, UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
