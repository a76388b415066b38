/*
 * Declares list items, id-keyed actions and an int talk-mode setter; unlike most models here, it
 * does not extend IPanelMoreModel.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraTalkModeModel {
    void updateFunction(String id, ICameraFunc.ActionType actionType, boolean isChecked);

    List<IDisplayableItem> getItems();

    void setTalkMode(int talkMode);
}
