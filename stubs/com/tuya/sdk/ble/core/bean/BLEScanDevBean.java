// Stands in for the BLE SDK's scanned device: its uuid and its current address.
package com.tuya.sdk.ble.core.bean;

import android.text.TextUtils;

public class BLEScanDevBean {

    public String devUuId;
    public String address;

    public boolean isDevUUIDEquals(BLEScanDevBean other) {
        return TextUtils.equals(devUuId, other.devUuId);
    }

    public boolean isAddressEquals(BLEScanDevBean other) {
        return TextUtils.equals(address, other.address);
    }

    /** Takes the other's address. */
    public void copyObj(BLEScanDevBean other) {
        address = other.address;
    }
}
