package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a title, a message under it and a status mark; a tap opens it or, while the mark is
 * off, checks it.
 */
public class ButtonMessageItem extends CheckClickItem {

    public ButtonMessageItem(String id, String title, String subTitle, CHECK_STATUS checkStatus, boolean clickable, boolean showArrow) {
        super(id, title, subTitle, checkStatus, clickable, showArrow);
    }
}
