/*
 * Declares a model that supplies displayable list items and handles an item action given by id,
 * action type and checked state.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraChimeModel extends IPanelMoreModel{
    void updateFunction(String id, ICameraFunc.ActionType actionType, boolean isChecked);

    List<IDisplayableItem> getItems();
}
