/*
 * Carries firmware upgrade details for a camera: target and current version strings, last upgrade
 * and firmware deploy times as longs, and a description. Instances come from the nested Builder,
 * whose values the constructor copies once; the attached UpgradeInfoBean is not part of the
 * builder and must be supplied afterwards through setInfoBean.
 */
package com.tuya.smart.camera.devicecontrol.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class CameraUpgradeInfoBean {

    private String version;
    private String currentVersion;
    private long lastUpgradeTime;
    private long firmwareDeployTime;
    private String desc;
    /**
     * Stays null until setInfoBean is called, since neither the constructor nor the Builder sets
     * it.
     */
    private UpgradeInfoBean infoBean;

    /**
     * Copies the five builder values, so later changes to the builder do not reach this instance.
     */
    public CameraUpgradeInfoBean(Builder builder) {
        this.lastUpgradeTime = builder.lastUpgradeTime;
        this.currentVersion = builder.currentVersion;
        this.firmwareDeployTime = builder.firmwareDeployTime;
        this.desc = builder.desc;
        this.version = builder.version;
    }

    public String getVersion() {
        return version;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public long getLastUpgradeTime() {
        return lastUpgradeTime;
    }

    public long getFirmwareDeployTime() {
        return firmwareDeployTime;
    }

    public String getDesc() {
        return desc;
    }

    public UpgradeInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(UpgradeInfoBean infoBean) {
        this.infoBean = infoBean;
    }


    /**
     * Each fluent setter returns the same builder so calls can chain; unset strings stay null and
     * unset times stay 0.
     */
    public static class Builder {

        private String version;
        private String currentVersion;
        private long lastUpgradeTime;
        private long firmwareDeployTime;
        private String desc;

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder firmwareDeployTime(long firmwareDeployTime) {
            this.firmwareDeployTime = firmwareDeployTime;
            return this;
        }

        public Builder lastUpgradeTime(long lastUpgradeTime) {
            this.lastUpgradeTime = lastUpgradeTime;
            return this;
        }

        public Builder currentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public CameraUpgradeInfoBean build() {
            return new CameraUpgradeInfoBean(this);
        }

    }


}
