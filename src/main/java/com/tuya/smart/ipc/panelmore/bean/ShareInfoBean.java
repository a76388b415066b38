package com.tuya.smart.ipc.panelmore.bean;

/**
 * Who shared a device with the user, as the cloud answers it.
 */
public class ShareInfoBean {

    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
