/*
 * Declares a list-item model whose updates carry a linkedId, an ICameraFunc action type and the
 * item's checked state.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraMotionSensitivityModel extends IPanelMoreModel{
    void updateFunction(String linkedId, ICameraFunc.ActionType actionType, boolean isChecked);
    List<IDisplayableItem> getItems();
}
