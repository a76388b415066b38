/*
 * Declares a list-item model that handles actions keyed by linkedId, with action type and checked
 * state, and reports a device id.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraOnvifModel extends IPanelMoreModel{
    void updateFunction(String linkedId, ICameraFunc.ActionType actionType, boolean isChecked);

    List<IDisplayableItem> getItems();

    String getDevId();
}
