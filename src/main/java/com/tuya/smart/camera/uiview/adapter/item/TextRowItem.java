package com.tuya.smart.camera.uiview.adapter.item;

/**
 * What the one-text rows have in common: an id that a tap is reported by and the row's text. Each
 * kind of row is still its own class, since the delegates tell rows apart by it.
 */
public abstract class TextRowItem implements IDisplayableItem {

    private String id;
    private String btText;

    protected TextRowItem(String id, String btText) {
        this.id = id;
        this.btText = btText;
    }

    public String getId() {
        return id;
    }

    public String getBtText() {
        return btText;
    }
}
