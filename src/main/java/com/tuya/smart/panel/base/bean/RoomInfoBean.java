package com.tuya.smart.panel.base.bean;

/**
 * A room a device can be placed in, and whether it is the chosen one.
 */
public class RoomInfoBean {
    private final long roomId;
    private final String roomName;
    private boolean selected;

    public RoomInfoBean(long roomId, String roomName, boolean selected) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.selected = selected;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
