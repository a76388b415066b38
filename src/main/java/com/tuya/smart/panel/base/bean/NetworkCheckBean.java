package com.tuya.smart.panel.base.bean;

/**
 * One line of a device's network check: what was checked, what was found and whether it is good.
 */
public class NetworkCheckBean {
    private final String title;
    private final String value;
    private final boolean good;

    public NetworkCheckBean(String title, String value, boolean good) {
        this.title = title;
        this.value = value;
        this.good = good;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isGood() {
        return good;
    }
}
