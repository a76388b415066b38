/*
 * Declares a model that exposes displayable list items and applies an action type and checked
 * state to the item named by linkedId.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraMotionAlarmInterValModel extends IPanelMoreModel{
    void updateFunction(String linkedId, ICameraFunc.ActionType actionType, boolean isChecked);
    List<IDisplayableItem> getItems();
}
