package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row of plain text that reports a tap by its id.
 */
public class TextItem extends TextRowItem {

    public TextItem(String id, String btText) {
        super(id, btText);
    }
}
