package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row that can be checked, one of a choice.
 */
public class CheckItem extends TitledRowItem {

    private boolean checked;

    public CheckItem(String id, String title, String subTitle, boolean checked) {
        super(id, title, subTitle);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
