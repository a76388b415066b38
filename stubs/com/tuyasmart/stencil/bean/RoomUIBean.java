package com.tuyasmart.stencil.bean;

/**
 * Stand-in for the app UI framework's room bean: a room of the current home as a screen shows it
 * (its id and name).
 */
public class RoomUIBean {

    private final long roomId;
    private final String name;

    public RoomUIBean(long roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }
}
