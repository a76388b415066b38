package com.tuya.smart.commonbiz.shortcut.device.domain.model;

/**
 * The group a shortcut's device belongs to, as the cloud returns it.
 */
public class GroupBean {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
