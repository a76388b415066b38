package com.tuya.smart.camera.middleware.cloud.bean;

/**
 * A recorded piece of cloud video, as the cloud lists it: the time bar's piece under the cloud
 * module's name.
 */
public class TimePieceBean extends com.tuya.smart.camera.uiview.bean.TimePieceBean {

    private int prefix;

    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }
}
