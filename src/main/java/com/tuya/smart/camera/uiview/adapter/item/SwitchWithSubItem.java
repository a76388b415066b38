package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a switch and a line under its title.
 */
public class SwitchWithSubItem extends SwitchRowItem {

    public SwitchWithSubItem(String id, String title, String subTitle, boolean open) {
        super(id, title, subTitle, open);
    }
}
