/*
 * Declares a list-item model that handles per-item actions by id and checked state. It can also
 * apply a whole refreshed CameraNightVisionModeConfig in one call.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.CameraNightVisionModeConfig;

public interface ICameraNightVisionModeModel extends IPanelMoreModel{
    void updateFunction(String id, ICameraFunc.ActionType actionType, boolean isChecked);

    List<IDisplayableItem> getItems();

    /**
     * 应用刷新的配置
     */
    void applyConfig(CameraNightVisionModeConfig config);
}
