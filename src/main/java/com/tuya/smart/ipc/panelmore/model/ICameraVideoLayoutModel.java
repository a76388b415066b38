/*
 * Declares a list-item model whose actions are keyed by code and checked state. It can also apply
 * a whole refreshed CameraVideoLayoutConfig in one call through applyLayoutConfig.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.CameraVideoLayoutConfig;

public interface ICameraVideoLayoutModel  extends IPanelMoreModel{

    void updateFunction(String code, ICameraFunc.ActionType actionType, boolean isChecked);

    List<IDisplayableItem> getItems();

    /**
     * 应用刷新的配置
     */
    void applyLayoutConfig(CameraVideoLayoutConfig config);
}
