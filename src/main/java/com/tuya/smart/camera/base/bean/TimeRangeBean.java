/*
 * Holds one recorded time range for a list row: start and end times, a description, a snapshot
 * URL, a value v, and a select state that starts as UN_SELECT. The motion adapter reads startTime
 * as seconds and loads the snapshot with decryption when v is 2.
 */
package com.tuya.smart.camera.base.bean;

public class TimeRangeBean {
    public enum STATUS{SELECT,UN_SELECT}

    /**
     * In seconds; the motion adapter multiplies it by 1000L before formatting.
     */
    private int startTime;
    private int endTime;
    private String describe;
    private int v;
    private String snapshotUrl;
    private STATUS status = STATUS.UN_SELECT;

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }
}
