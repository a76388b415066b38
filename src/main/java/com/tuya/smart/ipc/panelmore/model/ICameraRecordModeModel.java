/*
 * Declares a list-item model whose actions are keyed by a code string, together with an action
 * type and checked state.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraRecordModeModel extends IPanelMoreModel{
    void updateFunction(String code, ICameraFunc.ActionType actionType, boolean isChecked);
    List<IDisplayableItem> getItems();
}
