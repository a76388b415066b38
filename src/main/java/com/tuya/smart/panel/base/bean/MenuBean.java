package com.tuya.smart.panel.base.bean;

/**
 * A row of a device info list, holding its own data.
 */
public class MenuBean implements IMenuBean {
    private final String title;
    private final String subTitle;
    private final String click;
    private final String target;

    public MenuBean(String title, String subTitle, String click, String target) {
        this.title = title;
        this.subTitle = subTitle;
        this.click = click;
        this.target = target;
    }

    public IMenuBean getData() {
        return this;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getClick() {
        return click;
    }

    @Override
    public String getTarget() {
        return target;
    }
}
