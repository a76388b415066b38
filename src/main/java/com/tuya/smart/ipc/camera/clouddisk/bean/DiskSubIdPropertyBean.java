package com.tuya.smart.ipc.camera.clouddisk.bean;

/**
 * One camera (a node of the disk's subscription) and whether its recordings go to the cloud disk.
 * errorLocalCode tells why a change was refused ("DEVICE_OVERRUN": no channel left).
 */
public class DiskSubIdPropertyBean {

    private String subId;
    private String nodeName;
    private boolean openStatus;
    private String errorLocalCode;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public String getErrorLocalCode() {
        return errorLocalCode;
    }

    public void setErrorLocalCode(String errorLocalCode) {
        this.errorLocalCode = errorLocalCode;
    }
}
