// Stands in for the BLE SDK's scanned device: its uuid, address, category, type and product.
package com.tuya.sdk.ble.core.bean;

import android.text.TextUtils;

public class BLEScanDevBean {

    public String devUuId;
    public String address;
    public String devId;
    public int category;
    public int deviceType;
    public byte[] productIdRaw;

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
