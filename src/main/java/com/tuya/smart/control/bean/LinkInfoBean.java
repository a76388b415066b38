package com.tuya.smart.control.bean;

/**
 * A link of a device to a switch device: the switch data point it is mounted on ("" for none).
 */
public class LinkInfoBean {

    private final String dpId;

    public LinkInfoBean(String dpId) {
        this.dpId = dpId;
    }

    public String getDpId() {
        return dpId;
    }
}
