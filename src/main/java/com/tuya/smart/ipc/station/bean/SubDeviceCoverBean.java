package com.tuya.smart.ipc.station.bean;

/**
 * The latest cover picture the cloud holds for a station's sub-device: its address, when it was
 * taken (seconds) and the key that decrypts it.
 */
public class SubDeviceCoverBean {

    private String devId;
    private long time;
    private String picUrl;
    private Encryption encryption;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Encryption getEncryption() {
        return encryption;
    }

    public void setEncryption(Encryption encryption) {
        this.encryption = encryption;
    }

    public static class Encryption {

        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
