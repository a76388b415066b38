package com.tuya.smart.camera.uiview.adapter;

/**
 * What a settings row reports, with the row's id: a tap, a check, a switch, a slider's value.
 */
public interface OnItemOperateListener {

    void onClick(String id);

    void onChecked(String id, boolean checked);

    void onSwitched(String id, boolean isChecked);

    void onProgressChanged(String id, int progress);
}
