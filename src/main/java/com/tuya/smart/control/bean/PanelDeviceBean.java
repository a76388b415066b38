package com.tuya.smart.control.bean;

/**
 * A device offered by the multi-control device chooser: its room, and whether it is already in the
 * rule (chosen before), which makes it shown but not pickable. The devId "-1" is a room's
 * placeholder row.
 */
public class PanelDeviceBean {

    private final String devId;
    private final String name;
    private final String roomName;
    private final long roomId;
    private final boolean rule;

    public PanelDeviceBean(String devId, String name, String roomName, long roomId, boolean rule) {
        this.devId = devId;
        this.name = name;
        this.roomName = roomName;
        this.roomId = roomId;
        this.rule = rule;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isRule() {
        return rule;
    }
}
