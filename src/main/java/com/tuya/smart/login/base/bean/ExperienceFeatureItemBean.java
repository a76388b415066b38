package com.tuya.smart.login.base.bean;

/**
 * One feature that the trial ("experience") pages list: its title and what it does.
 */
public class ExperienceFeatureItemBean {

    private String title;
    private String desc;

    public ExperienceFeatureItemBean(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
