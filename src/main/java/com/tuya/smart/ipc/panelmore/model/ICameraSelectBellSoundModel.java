/*
 * Declares a list-item model that handles actions by id and checked state. It can also apply a
 * whole CameraBellSoundConfig through applyBellSound.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.CameraBellSoundConfig;

public interface ICameraSelectBellSoundModel extends IPanelMoreModel{

    List<IDisplayableItem> getItems();

    void updateFunction(String id, ICameraFunc.ActionType actionType, boolean isChecked);

    void applyBellSound(CameraBellSoundConfig config);
}
