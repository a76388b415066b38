package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A group title above settings rows (theme 1: a larger, darker heading).
 */
public class TitleItem implements IDisplayableItem {

    private String title;
    private int theme;

    public TitleItem(String title, int theme) {
        this.title = title;
        this.theme = theme;
    }

    public String getTitle() {
        return title;
    }

    public int getTheme() {
        return theme;
    }
}
