/*
 * Mutable state for controlling one BLE device, created only through the nested Builder because
 * the constructor is private. The Builder fills identity, flags and params; auth keys, version
 * strings, srand and newAuthKey stay at Java defaults until assigned directly on the bean. Pairing
 * state is not set by the caller but derived from whether a devId was given, and oldDevId starts
 * as an empty string.
 */
package com.tuya.sdk.ble.core.controller.bean;

import android.text.TextUtils;

import java.util.Map;

public class ControllerBean {
    public String address;
    public String authKey;
    public String dv;
    public int deviceType;
    public String devId;
    public String devName;
    public boolean directly;
    public boolean isForce;
    // 是否绑定
    public boolean isPaired;
    public boolean isShare;
    public String loginKey;
    public String mv;
    public boolean newAuthKey;
    public Map<String, Object> params;
    public String productId;
    public String pv;
    public String serverAuthKey;
    public byte[] srand;
    public String uuid;
    public String oldDevId;

    /**
     * Fluent setters each return the same Builder, so calls chain and finish with build().
     */
    public static class Builder {
        public String address;
        public boolean directly;
        public boolean isBind;
        public boolean isForce;
        public boolean isShare;
        public int deviceType;
        public String devName;
        public String devId;
        public String uuid;
        public String productId;
        public String loginKey;
        public Map<String, Object> params;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        /**
         * Each call creates a new bean from the Builder's current values, so one Builder can
         * produce several beans. The params map is passed by reference, so later changes to that
         * map show in every bean built from it.
         */
        public ControllerBean build() {
            boolean directly = this.directly;
            boolean isForce = this.isForce;
            String address = this.address;
            int deviceType = this.deviceType;
            String loginKey = this.loginKey;
            String devId = this.devId;
            String uuid = this.uuid;
            String productId = this.productId;
            String devName = this.devName;
            boolean isShare = this.isShare;
            return new ControllerBean(directly, isForce, address, deviceType, loginKey, devId, uuid, productId, devName, isShare, this.params);
        }

        public Builder devId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder devName(String devName) {
            this.devName = devName;
            return this;
        }

        public Builder deviceType(int deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder directly(boolean directly) {
            this.directly = directly;
            return this;
        }

        public Builder isForce(boolean isForce) {
            this.isForce = isForce;
            return this;
        }

        public Builder isShare(boolean isShare) {
            this.isShare = isShare;
            return this;
        }

        public Builder loginKey(String loginKey) {
            this.loginKey = loginKey;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
    }

    /**
     * isPaired follows devId: for example, devId null or "" gives false, and "abc" gives true.
     */
    private ControllerBean(boolean directly, boolean isForce, String address, int deviceType, String loginKey, String devId, String uuid, String productId, String devName, boolean isShare, Map<String, Object> params) {
        this.directly = directly;
        this.isForce = isForce;
        this.address = address;
        this.deviceType = deviceType;
        this.loginKey = loginKey;
        this.devId = devId;
        this.isPaired = !TextUtils.isEmpty(devId);
        this.uuid = uuid;
        this.productId = productId;
        this.devName = devName;
        // Starts empty rather than null, so string operations on oldDevId need no null check until
        // something reassigns it.
        this.oldDevId = "";
        this.isShare = isShare;
        this.params = params;
    }
}
