package com.tuya.smart.control.bean;

/**
 * A device linked (or to be linked) to a switch device: its name, room, and the switch it is
 * mounted on.
 */
public class DevLinkBean {

    private final String devId;
    private final String name;
    private final String info;

    public DevLinkBean(String devId, String name, String info) {
        this.devId = devId;
        this.name = name;
        this.info = info;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    /** Its room, and the switch it is mounted on; may be empty. */
    public String getInfo() {
        return info;
    }
}
