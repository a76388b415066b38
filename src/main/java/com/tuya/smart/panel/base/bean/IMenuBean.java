package com.tuya.smart.panel.base.bean;

/**
 * A row of a device info list: title, subtitle, whether it opens something ("1") or not ("0"),
 * and the id of what it opens (target).
 */
public interface IMenuBean {
    String getTitle();

    String getSubTitle();

    String getClick();

    String getTarget();
}
