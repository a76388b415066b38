package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row of plain text that reports a tap by its id.
 */
public class TextItem implements IDisplayableItem {

    private String id;
    private String btText;

    public TextItem() {
    }

    public TextItem(String id, String btText) {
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
