package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * The items of a single-choice list and the one chosen at first.
 */
public class ContentTypeSingleChooseBean {

    private String[] items;
    private int chooseItem;

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int getChooseItem() {
        return chooseItem;
    }

    public void setChooseItem(int chooseItem) {
        this.chooseItem = chooseItem;
    }
}
