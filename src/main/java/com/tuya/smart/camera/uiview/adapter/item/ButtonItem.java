package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row that is one button.
 */
public class ButtonItem implements IDisplayableItem {

    private String id;
    private String btText;

    public ButtonItem() {
    }

    public ButtonItem(String id, String btText) {
        this.id = id;
        this.btText = btText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBtText() {
        return btText;
    }

    public void setBtText(String btText) {
        this.btText = btText;
    }
}
