// Stands in for the device cloud SDK's common configuration of the user (links the app shows).
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {

    private String toco_transfer_guide;

    public String getToco_transfer_guide() {
        return toco_transfer_guide;
    }

    public void setToco_transfer_guide(String toco_transfer_guide) {
        this.toco_transfer_guide = toco_transfer_guide;
    }
}
