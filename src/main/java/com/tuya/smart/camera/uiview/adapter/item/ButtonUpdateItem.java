package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A button row for a firmware update, its text in the colour that tells its state.
 */
public class ButtonUpdateItem extends TextRowItem {

    public enum COLOR {
        BLUE, BLACK
    }

    private COLOR color;

    public ButtonUpdateItem(String id, String btText, COLOR color) {
        super(id, btText);
        this.color = color;
    }

    public COLOR getColor() {
        return color;
    }
}
