package com.tuya.smart.pushcenter.bean;

/**
 * The home a device belongs to, as the cloud answers it: its id, its name, and whether it is
 * shared with the user rather than owned.
 */
public class GroupBean {

    private long id;
    private String name;
    private boolean sharing;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }
}
