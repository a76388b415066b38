/*
 * Callbacks for click, seek, check and switch actions on a row, keyed by string id.
 */
package com.tuya.smart.ipc.old.panelmore.adapter;

public interface OnItemOperateListener {

    void onItemClick(String id);

    void onItemSeek(String id, int percent);

    void onItemCheck(String id, boolean isChecked);

    void onItemSwitch(String id, boolean isOn);
}
