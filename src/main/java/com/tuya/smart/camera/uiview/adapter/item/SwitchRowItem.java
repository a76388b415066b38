package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A titled row with a switch, open or not.
 */
public abstract class SwitchRowItem extends TitledRowItem {

    private boolean open;

    protected SwitchRowItem(String id, String title, String subTitle, boolean open) {
        super(id, title, subTitle);
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
