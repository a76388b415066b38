package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a title, a status line, a check mark (shown, kept blank or left out) and an arrow when
 * it opens more.
 */
public class CheckClickItem implements IDisplayableItem {

    public enum CHECK_STATUS {
        ON, OFF, NONE
    }

    private String id;
    private String title;
    private String subTitle;
    private CHECK_STATUS checkStatus;
    private boolean clickable;
    private boolean showArrow;

    public CheckClickItem(String id, String title, String subTitle, CHECK_STATUS checkStatus, boolean clickable, boolean showArrow) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.checkStatus = checkStatus;
        this.clickable = clickable;
        this.showArrow = showArrow;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(CHECK_STATUS checkStatus) {
        this.checkStatus = checkStatus;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isShowArrow() {
        return showArrow;
    }
}
