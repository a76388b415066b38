/*
 * Stores one time range: int start and end values, a snapshot URL string, a describe text, the
 * field v, and a selection status that starts as UN_SELECT. The class only stores and returns
 * these values and does not check that endTime follows startTime.
 */
package com.tuya.smart.camera.middleware.cloud.bean;

public class TimeRangeBean {
    public int startTime;
    public int endTime;
    public String snapshotUrl;
    public int v;
    public String describe;
    public TimeRangeBean.STATUS status;

    public int getStartTime() {
        return this.startTime;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public String getSnapshotUrl() {
        return this.snapshotUrl;
    }

    public int getV() {
        return this.v;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setV(int v) {
        this.v = v;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public TimeRangeBean.STATUS getStatus() {
        return this.status;
    }

    public void setStatus(TimeRangeBean.STATUS status) {
        this.status = status;
    }

    /**
     * New ranges start unselected; the status changes only through setStatus or the public field.
     */
    public TimeRangeBean() {
        this.status = STATUS.UN_SELECT;
    }

    /**
     * This enum is separate from CloudDayBean.STATUS even though it has the same two values, so
     * values of one cannot be assigned to the other.
     */
    public static enum STATUS {
        SELECT,
        UN_SELECT;

        private STATUS() {
        }
    }
}
