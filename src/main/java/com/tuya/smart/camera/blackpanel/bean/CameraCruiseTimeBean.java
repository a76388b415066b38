package com.tuya.smart.camera.blackpanel.bean;

/**
 * The time of day the camera cruises in ("HH:mm" to "HH:mm"), as its cruise_time data point holds
 * it.
 */
public class CameraCruiseTimeBean {

    private String timeStart;
    private String timeEnd;

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
