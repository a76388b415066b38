package com.tuya.smart.camera.devicecontrol.bean;

/**
 * A storage's space as the device reports it ("total|used|free", each in KB).
 */
public class CameraSDInfoBean {

    private String totalSpace;
    private String videoSpace;
    private String freeSpace;

    /** Reads the device's "total|used|free" report; null when it has not three parts. */
    public static CameraSDInfoBean parse(String report) {
        String[] parts = report == null ? new String[0] : report.split("\\|");
        if (parts.length != 3) {
            return null;
        }
        CameraSDInfoBean bean = new CameraSDInfoBean();
        bean.totalSpace = parts[0];
        bean.videoSpace = parts[1];
        bean.freeSpace = parts[2];
        return bean;
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public String getVideoSpace() {
        return videoSpace;
    }

    public String getFreeSpace() {
        return freeSpace;
    }
}
