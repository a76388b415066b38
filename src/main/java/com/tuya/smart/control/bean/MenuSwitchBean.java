package com.tuya.smart.control.bean;

import java.util.List;

/**
 * A row of a device's switch menu: a switch data point, a group or an automation, with the data
 * points it drives.
 */
public class MenuSwitchBean {

    private final String id;
    private final String title;
    private final String name;
    private final List<Integer> dpId;

    public MenuSwitchBean(String id, String title, String name, List<Integer> dpId) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.dpId = dpId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** An extra line under the title; may be empty. */
    public String getName() {
        return name;
    }

    public List<Integer> getDpId() {
        return dpId;
    }
}
