/*
 * Declares a list-item model that handles actions identified by code, action type and checked
 * state.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ISoundCheckModel extends IPanelMoreModel{

    List<IDisplayableItem> getItems();

    void updateFunction(String code, ICameraFunc.ActionType actionType, boolean isChecked);
}
