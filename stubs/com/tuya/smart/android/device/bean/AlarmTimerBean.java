// Stands in for the device SDK's timer bean: one timer (its id as the cloud gave it) of a device or group (time, repeat days,
// data points to send as JSON, on/off status, alias and app push switch).
package com.tuya.smart.android.device.bean;

public class AlarmTimerBean {

    private String timerId;
    private String time;
    private String loops;
    private String value;
    private int status;
    private String aliasName;
    private boolean isAppPush;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean isIsAppPush() {
        return isAppPush;
    }

    public void setIsAppPush(boolean isAppPush) {
        this.isAppPush = isAppPush;
    }
}
