package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A button row for a firmware update, its text in the colour that tells its state.
 */
public class ButtonUpdateItem implements IDisplayableItem {

    public enum COLOR {
        BLUE, BLACK
    }

    private String id;
    private String btText;
    private COLOR color;

    public ButtonUpdateItem(String id, String btText, COLOR color) {
        this.id = id;
        this.btText = btText;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public String getBtText() {
        return btText;
    }

    public COLOR getColor() {
        return color;
    }

    public void setColor(COLOR color) {
        this.color = color;
    }
}
