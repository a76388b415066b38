package com.tuya.smart.panel.base.bean;

/**
 * Who shared a device with this user, as the cloud answers it; shareName is the name the device
 * carries in this user's share.
 */
public class ShareInfoBean {
    private String name;
    private String mobile;
    private String shareName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
