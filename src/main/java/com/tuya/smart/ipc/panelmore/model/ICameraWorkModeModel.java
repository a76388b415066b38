/*
 * Declares a list-item model whose actions are keyed by a dps string and checked state. It can
 * also apply a whole refreshed CameraWorkModeConfig through applyWorkModeConfig.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.CameraWorkModeConfig;

public interface ICameraWorkModeModel extends IPanelMoreModel{

    void updateFunction(String dps, ICameraFunc.ActionType actionType, boolean isChecked);

    List<IDisplayableItem> getItems();

    /**
     * 应用刷新的配置
     */
    void applyWorkModeConfig(CameraWorkModeConfig config);
}
