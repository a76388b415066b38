package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a switch.
 */
public class SwitchItem extends SwitchRowItem {

    public SwitchItem(String id, String title, boolean open) {
        this(id, title, null, open);
    }

    public SwitchItem(String id, String title, String subTitle, boolean open) {
        super(id, title, subTitle, open);
    }
}
