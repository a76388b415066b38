package com.tuya.smart.camera.uiview.adapter;

/**
 * What a settings row reports, by the row's id: a tap, a check, a switch and a seek bar's value.
 */
public interface OnItemOperateListener {

    void onClick(String itemType);

    void onChecked(String itemType, boolean isChecked);

    void onSwitched(String itemType, boolean isSwitched);

    void onProgressChanged(String itemType, int progress);
}
