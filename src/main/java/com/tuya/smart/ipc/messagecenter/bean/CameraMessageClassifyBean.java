/*
 * Plain data for one message category: a label that CameraMessageTypeAdapter shows, an array of
 * message codes, and a selected flag that the adapter reads to choose the label's highlight color.
 */
package com.tuya.smart.ipc.messagecenter.bean;

public class CameraMessageClassifyBean {

    private String describe;

    private String[] msgCode;

    private boolean selected;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String[] getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String[] msgCode) {
        this.msgCode = msgCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
