package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row that is one button.
 */
public class ButtonItem extends TextRowItem {

    public ButtonItem(String id, String btText) {
        super(id, btText);
    }
}
