/*
 * Declares a model that combines list items and linkedId-keyed actions with volume and ring-index
 * getters and setters. It also reports a device id and can apply a whole CameraRingConfig.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.CameraRingConfig;

public interface ICameraSettingChime extends IPanelMoreModel{
    void updateFunction(String linkedId, ICameraFunc.ActionType actionType, boolean isChecked);

    List<IDisplayableItem> getItems();

    int getVolume();

    /**
     * 获取门铃方案索引
     */
    int getRingIndex();

    /**
     * 设置门铃音量
     */
    void setVolume(int volume);

    void setRingIndex(int index);

    void setSoundIndex(String s, int b);

    String getDevId();

    /**
     * Takes a whole ring config, whereas setVolume and setRingIndex each change one value.
     */
    void applyRingConfig(CameraRingConfig soundConfig);
}
