/*
 * Declares a model that supplies displayable list items and reacts to per-item actions by id. It
 * can also take a whole CameraAntiFlickerConfig at once through applyConfig.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.CameraAntiFlickerConfig;

public interface ICameraAntiFlickerModel extends IPanelMoreModel{
    void updateFunction(String id, ICameraFunc.ActionType actionType, boolean isChecked);

    List<IDisplayableItem> getItems();

    /**
     * 应用刷新的配置
     */
    void applyConfig(CameraAntiFlickerConfig config);
}
