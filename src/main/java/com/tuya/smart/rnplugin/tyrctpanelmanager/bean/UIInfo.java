package com.tuya.smart.rnplugin.tyrctpanelmanager.bean;

/**
 * The panel UI a screen loads: its id ("ui") and the id with its version ("uiId").
 */
public class UIInfo {

    private final String ui;
    private final String uiId;

    public UIInfo(String ui, String uiId) {
        this.ui = ui;
        this.uiId = uiId;
    }

    public String getUi() {
        return ui;
    }

    public String getUIID() {
        return uiId;
    }
}
