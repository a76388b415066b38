package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a title, a status line, a check mark (shown, kept blank or left out) and an arrow when
 * it opens more.
 */
public class CheckClickItem extends TitledRowItem {

    public enum CHECK_STATUS {
        ON, OFF, NONE
    }

    private CHECK_STATUS checkStatus;
    private boolean clickable;
    private boolean showArrow;

    public CheckClickItem(String id, String title, String subTitle, CHECK_STATUS checkStatus, boolean clickable, boolean showArrow) {
        super(id, title, subTitle);
        this.checkStatus = checkStatus;
        this.clickable = clickable;
        this.showArrow = showArrow;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isShowArrow() {
        return showArrow;
    }
}
