/*
 * Mutable holder describing one BLE device to connect to: address, identifiers, binding and share
 * flags, connect level and local key. Identity is the uuid alone, so beans compare equal in sets
 * and maps whenever their uuids match, whatever the other fields hold.
 */
package com.tuya.sdk.ble.core.connect.bean;

import android.text.TextUtils;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;

import java.util.Map;

public class TargetDeviceBean {
    public String address;
    public String deviceName;
    public int deviceType;
    public String devId;
    public boolean isBind;
    public boolean isDirectly = false;
    // 是否分享的设备
    public boolean isShare;
    public BleConnectBuilder.Level level = BleConnectBuilder.Level.NORMAL;
    public String localKey;
    public Map<String, Object> params;
    public String productId;
    public String uuid;
    public long updateTime = 0;

    /**
     * Requires the exact same class, so subclasses never compare equal; two beans with null uuids
     * compare equal through TextUtils.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TargetDeviceBean.class != obj.getClass()) {
            return false;
        }
        return TextUtils.equals(this.uuid, ((TargetDeviceBean) obj).uuid);
    }

    /**
     * Kept consistent with equals: a null uuid hashes to 0, like every other null-uuid bean.
     */
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }

    public String toString() {
        return "Target{" +
                ", deviceName='" + deviceName + '\'' +
                ", isDirectly=" + isDirectly +
                ", level=" + level +
                ", address='" + address + '\'' +
                '}';
    }
}
