/*
 * Declares a model that supplies displayable list items and handles an action, with its checked
 * state, on the item identified by linkedId.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraMicSensitivityModel extends IPanelMoreModel{
    List<IDisplayableItem> getItems();

    void updateFunction(String linkedId, ICameraFunc.ActionType actionType, boolean isChecked);
}
