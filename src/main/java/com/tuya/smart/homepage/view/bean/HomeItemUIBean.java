package com.tuya.smart.homepage.view.bean;

/**
 * One device or group card of the home. Its id is the device id or the group number behind a prefix
 * that tells the two apart (see unnamed.ConfigUtil); tag is true while the card is selected.
 */
public class HomeItemUIBean {

    public static final String DEVICE_PREFIX = "dev_";
    public static final String GROUP_PREFIX = "group_";

    private final String id;
    private final String title;
    private final String iconUrl;
    private final boolean shared;
    private Object tag;

    public HomeItemUIBean(String id, String title, String iconUrl, boolean shared) {
        this.id = id;
        this.title = title;
        this.iconUrl = iconUrl;
        this.shared = shared;
    }

    public static boolean isDevice(String id) {
        return id != null && id.startsWith(DEVICE_PREFIX);
    }

    public static boolean isGroup(String id) {
        return id != null && id.startsWith(GROUP_PREFIX);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isGroup() {
        return isGroup(id);
    }

    public boolean isShared() {
        return shared;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
